/*
 * Presents feature-model Feature nodes in an EMF.Edit tree for the configuration view. It supplies
 * their children, labels, icons, colours and a read-only representation property. The icon is
 * chosen first from the feature's min/max cardinality and then from the state of the linked Ecore
 * instance and structural feature, so a node shows whether its Ecore counterpart has been set. The
 * label is built from three private helpers in a fixed order (cardinality text, element name,
 * quoted value and type), followed by names from any "requires" or "excludes" annotations. A
 * change to the representation attribute refreshes only the node's label.
 */
package ca.galdanex.gp.ecore.fmp.configuration.provider;

import ca.galdanex.gp.ecore.fmp.modeling.provider.NodeItemProvider;
import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.Node;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;

/**
 * Children come straight from Feature.getChildren(), not from the EMF childrenFeatures mechanism,
 * so the tree mirrors the feature hierarchy.
 */
public class FeatureItemProvider extends NodeItemProvider implements
		IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	public FeatureItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * The descriptor list is built once and cached in itemPropertyDescriptors. The super call must
	 * run first because it creates and fills the list that addRepresentationPropertyDescriptor
	 * then appends to.
	 */
	public List getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);
			addRepresentationPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	protected void addRepresentationPropertyDescriptor(Object object) {
		// The three false flags make the property not settable, single-line and unsorted, so
		// representation can be viewed in the property sheet but not edited there.
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
					(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
					 getResourceLocator(),
					 getString("_UI_Feature_representation_feature"),
					 getString("_UI_PropertyDescriptor_description", "_UI_Feature_representation_feature", "_UI_Feature_type"),
					 FmPackage.Literals.FEATURE__REPRESENTATION,
					 false,
					 false,
					 false,
					 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
					 null,
					 null));
	}
	
	public void notifyChanged(Notification notification) {
		// Child bookkeeping is updated before the switch, so it still runs when the representation
		// case returns early.
		updateChildren(notification);

		// The ID is resolved against Feature.class, so it is compared with Feature's own numbering
		// of the representation feature.
		switch (notification.getFeatureID(Feature.class)) {
			// representation feature
			case FmPackage.FEATURE__REPRESENTATION:
				// A content refresh of false and a label update of true redraw only this node's
				// text and icon. Returning here keeps the notification away from the superclass
				// handler.
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		super.notifyChanged(notification);
	}

	protected void collectNewChildDescriptors
		(Collection newChildDescriptors,
		 Object object) {
			// Adds nothing beyond what the superclass collects.
			super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	public ResourceLocator getResourceLocator() {
		// This plugin instance serves both the localized strings and every image path used in
		// getImage.
		return FmEditPlugin.INSTANCE;
	}

	/**
	 * Any object that is not a Feature has no children, and getting an empty list keeps the tree
	 * from expanding it.
	 */
	public Collection getChildren(Object object) {
		if (object instanceof Feature){
			Feature feat = (Feature) object;
			return feat.getChildren();
		}else{
			return Collections.EMPTY_LIST;
		}
	}
	
	/**
	 * Agrees with getChildren: true only for a Feature whose own child list is non-empty.
	 */
	public boolean hasChildren(Object object) {
		if (object instanceof Feature){
			List children = ((Feature) object).getChildren();
			return !children.isEmpty();
		}else{
			return false;
		}
	}
	
	public Collection getChildrenFeatures(Object object) {
		if (childrenFeatures == null && object instanceof EClass) {
			childrenFeatures.add(EcorePackage.eINSTANCE.getEClass_EOperations());
			childrenFeatures.add(EcorePackage.eINSTANCE.getEClass_EStructuralFeatures());
		}
		return childrenFeatures;
	}

	/**
	 * Branches are tested in order and the first match wins. In order they are: prohibited (0..0),
	 * exactly one (1..1), optional multi (min 0 with max -1 or above 1), and 'at least' (min above
	 * 0 with max -1 or above 1). Anything else falls through to the instance checks below, for
	 * example 0..1, or 2..2 where max equals min.
	 */
	public Object getImage(Object object) {
		if (object instanceof Feature){
			Feature feature = (Feature) object;
			//Prohibited
			if (feature.getMin()==0 && feature.getMax()==0)
				return getResourceLocator().getImage("full/obj16/Prohibited");
			//'mandatory' or 'one of' child
			if(feature.getMin()==1 && feature.getMax()==1){
				//if in AM mode (top node has ecore instance) and selection of optional subfeatures
				//is allowed (thereby has corresponding ecore property)
				if (feature.eContainer()!=null &&  ((Node)feature.eContainer()).getEcoreInstance()!=null){
					// Representations that map to a class need an assigned Ecore instance before
					// they count as satisfied. A red circle marks a required class feature with
					// nothing assigned yet.
					if (feature.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)||
							feature.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)||
							feature.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL))
					{
						//must be an existing instance (see ecore instance assignments)
						if ((feature.getEcoreInstance() !=null))
							return getResourceLocator().getImage("full/obj16/FilledCircle");
						else
							return getResourceLocator().getImage("full/obj16/RedCircle");
					} else if (feature.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)){
						//for Boolean-typed attribute features, the check mark should only be selected 
						//when the property is actually set to true
						if ("EBoolean".equalsIgnoreCase(feature.getEcoreStructuralFeature().getEType().getName())){
							// The flag is compared with the Boolean read through the container's
							// instance, so a null or false value both give the red circle.
							Boolean value = new Boolean(true);
							if ( value.equals( ((Node)feature.eContainer()).getEcoreInstance().eGet(feature.getEcoreStructuralFeature() )) )
								return getResourceLocator().getImage("full/obj16/FilledCircle");
							else
								return getResourceLocator().getImage("full/obj16/RedCircle");
						} else {
							//otherwise simply check eIsSet()
							if (((Node)feature.eContainer()).getEcoreInstance().eIsSet(feature.getEcoreStructuralFeature()))
								return getResourceLocator().getImage("full/obj16/FilledCircle");
							else
								return getResourceLocator().getImage("full/obj16/RedCircle");
						}
					} 
					//for other semantic roles, just mark with a filled circle
					
					else 
					{
						// Any other representation that is 1..1 under a container with an instance
						// is shown as satisfied without checking a value.
						return getResourceLocator().getImage("full/obj16/FilledCircle");
					}
				} else {
					// Without a container instance there is nothing to check, so the 1..1 feature
					// is shown as filled.
					return getResourceLocator().getImage("full/obj16/FilledCircle");
				}
			}
			//optional children
			 if (feature.getMin()==0&&(feature.getMax()==-1||feature.getMax()>1))
				return getResourceLocator().getImage("full/obj16/EmptyCircleMulti");
			
			//'at least' group child
			if (feature.getMin()>0&&(feature.getMax()==-1||feature.getMax()>1)){
				// The container's instance value for this structural feature is used as the list
				// of chosen sub-items. For example, with min 2 and one item in the list, size 1 <
				// 2 gives the red multi circle.
				if (feature.eContainer()!=null &&  ((Node)feature.eContainer()).getEcoreInstance()!=null){
					EList subrootList =(EList) ((Node)feature.eContainer()).getEcoreInstance().eGet(feature.getEcoreStructuralFeature());
					if (subrootList.size() < feature.getMin()){
						return getResourceLocator().getImage("full/obj16/RedCircleMulti");
					}
					else
						return getResourceLocator().getImage("full/obj16/FilledCircleMulti");
				}else{
					// With no container instance the count cannot be checked, so the group child
					// is shown as filled.
					return getResourceLocator().getImage("full/obj16/FilledCircleMulti");
				}
			}
			//designated in CM mode but not assigned with ecore instance object (apply only to Class feature)
			if (feature.getEcoreInstance()==null)
				return getResourceLocator().getImage("full/obj16/Unchecked");
			//default (assigned)
			if (feature.getEcoreStructuralFeature()==null)
				return getResourceLocator().getImage("full/obj16/UserSelected");
			// Read once here and shared by the boolean and reference branches below. By this point
			// both the instance and the structural feature are non-null.
			Object value = feature.getEcoreInstance().eGet(feature.getEcoreStructuralFeature());
			if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)||
					feature.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL) )
				return getResourceLocator().getImage("full/obj16/UserSelected");
			
			else if(feature.getEcoreStructuralFeature() instanceof EAttribute){
				//attribute-type feature
				//boolean-typed
				if (((EAttribute)feature.getEcoreStructuralFeature()).getEAttributeType().getName().equals("EBoolean")){
					// Unboxes the value read above. True gives UserSelected, false gives
					// Unchecked.
					Boolean booleanValue = (Boolean)value;
					if (booleanValue)
						return getResourceLocator().getImage("full/obj16/UserSelected");
					else
						return getResourceLocator().getImage("full/obj16/Unchecked");
				}
				//other types
				if (feature.getEcoreInstance().eIsSet(feature.getEcoreStructuralFeature()))
					return getResourceLocator().getImage("full/obj16/UserSelected");
				else
					return getResourceLocator().getImage("full/obj16/Unchecked");
			}else if(feature.getEcoreStructuralFeature() instanceof EReference){
				//single-valued reference
				if (!feature.getEcoreStructuralFeature().isMany()){
					// A single-valued reference counts as selected as soon as it points at
					// anything.
					if (value==null)
						return getResourceLocator().getImage("full/obj16/Unchecked");
					else
						return getResourceLocator().getImage("full/obj16/UserSelected");
				}
				//multi-valued (containment or non-containmnent) reference
				else{
					// A many-valued reference counts as selected once it holds at least one
					// element.
					EList refList = (EList) value;
					if (refList.isEmpty())
						return getResourceLocator().getImage("full/obj16/Unchecked");
					else
						return getResourceLocator().getImage("full/obj16/UserSelected");
				}
			}
			// Covers structural features that are neither EAttribute nor EReference.
			return getResourceLocator().getImage("full/obj16/UserSelected");
		}
		return false;
	}
	
	
	/**
	 * Defining the type label for Feature elements, prefixed with the 
	 * quoted current value when the ecore property is set.
	 */
	private String createTypeLabelString(Feature feat)
	{
		// Starts the "(" prefix. Every path that reaches the final return adds a matching ")".
		String returnString = new String("");		
		returnString += "(";
		// the feature have an ecore instance and an ecore structural feature is set
		// and it has an instance (i.e.) the structural feature is set
		if(feat.getEcoreInstance() !=null &&
				feat.getEcoreStructuralFeature() != null &&
				feat.getEcoreInstance().eIsSet(feat.getEcoreStructuralFeature())){
			// Reached only when an instance and structural feature exist and the feature is set.
			// The value is then wrapped in single quotes and followed by " : ".
			returnString += "'";
			// check if multi-valued
			if (feat.getEcoreInstance().eGet(feat.getEcoreStructuralFeature()) instanceof EList){
				// Each element is followed by a comma, and the last comma is cut off after the
				// loop. For example, elements a and b give "a,b".
				EList values = (EList) feat.getEcoreInstance().eGet(feat.getEcoreStructuralFeature());
				for (Object value: values){
					if (value instanceof DynamicEObjectImpl){
						DynamicEObjectImpl object = (DynamicEObjectImpl) value;
						returnString += object.eClass().getName();
						returnString += ":";
						// Appends the part of toString() from the '@' up to, but not including,
						// the first '('. It follows the EClass name and a colon.
						returnString += object.toString().substring(object.toString().indexOf("@"),object.toString().indexOf("("));
						returnString +=",";
					} else {
						returnString += value.toString();
						// every single element is separated by comma
						returnString +=",";
					}
				}
				// removing last token
				returnString = returnString.substring(0, returnString.lastIndexOf(","));
			}else if (feat.getEcoreInstance().eGet(feat.getEcoreStructuralFeature()) instanceof DynamicEObjectImpl){
				//for E*-typed value instances
				DynamicEObjectImpl object = (DynamicEObjectImpl) feat.getEcoreInstance().eGet(feat.getEcoreStructuralFeature());
				returnString += object.eClass().getName();
				returnString += ":";
				returnString += object.toString().substring(object.toString().indexOf("@"),object.toString().indexOf("("));
			} else {
				// Plain values use their own toString(). For example, an EString attribute set to
				// foo finally yields "('foo' : EString)".
				returnString += feat.getEcoreInstance().eGet(feat.getEcoreStructuralFeature()).toString();
			}
			// quoting the value
			returnString +="'";
			returnString +=" : ";
		} 
		
		// Attribute representations require an EAttribute here, because the structural feature is
		// cast without a check.
		if(feat.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL) 
				|| feat.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)){
			// For a boolean-typed attribute the method returns an empty string, dropping the
			// quoted value built so far, since the icon already shows its state.
			EDataType dataType = ((EAttribute)feat.getEcoreStructuralFeature()).getEAttributeType(); 
			if(dataType ==null)
				return new String("<untyped>");
			if (returnString ==null)
				return new String("");
			// for boolean-typed attribute feature
			if ("EBoolean".equalsIgnoreCase(dataType.getName())){
				return new String("");
			}
			// Boolean types have already returned above, so this appends the data type name and
			// the closing ")".
			returnString += "EBoolean".equalsIgnoreCase(dataType.getName())?")":dataType.getName()+")";
		} else if(feat.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL) 
				|| feat.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)){
			// Reference representations show the referenced EClass name, for example "(Item)" when
			// no value is set.
			EClass dataType = ((EReference)feat.getEcoreStructuralFeature()).getEReferenceType();
			if(dataType ==null)
				return "<untyped>";
			if (dataType.getName()==null)
				return "";
			returnString += dataType.getName()+")";
		} else {
			// Class and any other representations get no type label.
			return "";
		}
			
		return returnString;
	}
	
	/**
	 * Defining the name of the Feature's ecore element: the structural feature name for 
	 * <code> attribute </code> and <code> reference </code> features, otherwise the 
	 * class name followed by its super types.
	 */
	private String createNameForNamedElement(Feature feat){
		// Attribute and reference representations show the structural feature name. All others
		// show the EClass name followed by its super types.
		String returnString = new String("");
		if (feat.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL) 
				|| feat.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)){
			if (feat.getEcoreStructuralFeature().getName()==null){
				returnString += "<unnamed>";
			}	else {
				returnString +=feat.getEcoreStructuralFeature().getName();
			}
		} else {
			if(feat.getEcoreClass()==null){
				// getSuperTypeListString returns "" for a null class, so this yields just
				// "<unnamed>".
				returnString += "<unnamed>"+ getSuperTypeListString(feat.getEcoreClass());
			} else {
				if (feat.getEcoreClass().getName()==null){
					returnString += "<unnamed>"+ getSuperTypeListString(feat.getEcoreClass());
				} else {
					returnString +=feat.getEcoreClass().getName()+ getSuperTypeListString(feat.getEcoreClass());
				}
			}
		}
		return returnString;
	}
	
	/**
	 * Returns the string for all super types of the EClass element. 
	 * It starts with <code> ' --|> ' </code>, every single element is separated with a comma.
	 */
	private String getSuperTypeListString(EClass eclass){
		// With supertypes A and an unnamed one, the result is " --|> A,<unnamed>". With no
		// supertypes it is "".
		String returnString = new String("");
		 if (eclass == null)
			 return returnString;
		EList superTypeList = eclass.getESuperTypes();
		if (!superTypeList.isEmpty()){
			returnString += " --|> ";
			for (Object superType : superTypeList){
				returnString += ((ENamedElement)superType).getName()==null?"<unnamed>,":((ENamedElement)superType).getName()+",";
			}
			// Removes the trailing comma added after the last supertype.
			returnString = returnString.substring(0, returnString.lastIndexOf(","));
			return returnString;
		}
		return returnString;
	}
	
	/**
	 * Defining the cardinality text for Feature elements that are NOT 
	 * marked with <code> prohibited </code>, <code> mandatory </code> and
	 * <code> optional </code> .
	 */
	private String getCardinalityText(Feature feat){
		// The plain 0..1, 1..1 and 0..0 cases get no text because their icon already conveys the
		// cardinality.
		if (feat.getMin()==0&&feat.getMax()==1 || feat.getMin()==1&&feat.getMax()==1 || feat.getMin()==0&&feat.getMax()==0)
			return "";
		// A max of -1 means unbounded. For example, min 2 and max -1 give "[2..*] ", and min 1 and
		// max 3 give "[1..3] ".
		return "["+feat.getMin()+".."+(feat.getMax()==-1?"*":feat.getMax())+"] ";
	}
	
	/**
	 * This returns the label text for the adapted class.
	 */
	public String getText(Object object) {
		// For example, a 2..* class feature Item with supertypes A and B and no annotations is
		// labelled "[2..*] Item --|> A,B".
		String label = "";
		if (object instanceof Feature){
			label += this.getCardinalityText((Feature) object);
			label += this.createNameForNamedElement((Feature) object);
			label += this.createTypeLabelString((Feature) object);
		}
		if (object instanceof EModelElement){
			EAnnotation constraint = ((EModelElement)object).getEAnnotation("requires");
			boolean hasRequired = false;
			if (constraint != null){
				hasRequired = true;
				// Names of all referenced named elements are appended one after another with no
				// separator between them.
				label += " -> ";
				for (EObject ref : constraint.getReferences()){
					if (ref instanceof ENamedElement){
						label += ((ENamedElement)ref).getName();
					}
				}
			}
			
			constraint = ((EModelElement)object).getEAnnotation("excludes");
			if (constraint != null){
				// When a requires part was added, excludes is separated from it by a comma.
				label += hasRequired?", x> " : " x> ";
				for (EObject ref : constraint.getReferences()){
					if (ref instanceof ENamedElement){
						label += ((ENamedElement)ref).getName();
					}
				}
			}
		}
				
		return label;
	}


	public String getCreateChildText(Object owner, Object feature, Object child, Collection selection) {
		// Returns no text for create-child actions.
		return null;
	}

	public Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, int index, Collection collection) {
		// Delegates to the superclass without change.
		return super.createCreateChildCommand(domain, owner, feature, value, index, collection);
	}
	
	public Color getBackground(Object element) {
		// Looks up the colour registered under the key "blue" in the JFace registry. It is null if
		// nothing is registered under that key.
		return JFaceResources.getColorRegistry().get("blue");
	}

	public Color getForeground(Object element) {
		// Uses the colour registered under "red" for every element, whatever its state.
		return JFaceResources.getColorRegistry().get("red");
	}

}
