package ca.galdanex.gp.ecore.fmp.configuration.provider;

import ca.galdanex.gp.ecore.fmp.modeling.provider.NodeItemProvider;
import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.GroupRepresentation;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class FeatureGroupItemProvider extends NodeItemProvider implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public FeatureGroupItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// The descriptor list is built once and kept, so the representation descriptor is added
		// only on the first call.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addRepresentationPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Representation feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	protected void addRepresentationPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_FeatureGroup_representation_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_FeatureGroup_representation_feature", "_UI_FeatureGroup_type"),
				 FmPackage.Literals.FEATURE_GROUP__REPRESENTATION,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This returns the FeatureGroup image when the group is <1-n> over all
	 * of its alternatives, and the FeatureGroupExclusive image otherwise.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public Object getImage(Object object) {
		if(object instanceof FeatureGroup){
			FeatureGroup featureGroup = (FeatureGroup) object;
			int numberOfChildren = 0;
			// For an annotated literal the alternatives are the class's structural features;
			// otherwise they are the referenced type plus each of its subtypes, e.g. a type with
			// two subtypes gives 3.
			if(featureGroup.getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL)){
				EClass eClass = featureGroup.getEcoreClass();
				numberOfChildren = eClass.getEStructuralFeatures().size();
			}else{
				EReference ref = (EReference) featureGroup.getEcoreStructuralFeature();
				List<EClass> subTypeList = EcoreFmUtil.getInstance().getSubTypeList(ref.getEReferenceType());
				numberOfChildren = 1 + subTypeList.size();	
			}
			// Only a group that is exactly <1-n>, with n the number of alternatives, gets the
			// plain FeatureGroup image; every other cardinality gets the exclusive image.
			if(featureGroup.getMin()!=1 || featureGroup.getMax()!= numberOfChildren) return getResourceLocator().getImage("full/obj16/FeatureGroupExclusive");
			return getResourceLocator().getImage("full/obj16/FeatureGroup");
		}
		return null;
	}

	/**
	 * This returns the label text for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public String getText(Object object) {
		if(object instanceof FeatureGroup){
			FeatureGroup featureGroup = (FeatureGroup) object;
			int numberOfChildren = 0;
			if(featureGroup.getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL)){
				EClass eClass = featureGroup.getEcoreClass();
				numberOfChildren = eClass.getEStructuralFeatures().size();
			}else{
				EReference ref = (EReference) featureGroup.getEcoreStructuralFeature();
				List<EClass> subTypeList = EcoreFmUtil.getInstance().getSubTypeList(ref.getEReferenceType());
				numberOfChildren = 1 + subTypeList.size();	
			}
			// No label is shown for <1-n> over all alternatives or for <1-1>; any other range is
			// printed, e.g. "<0-2>".
			if((featureGroup.getMin()!=1 || featureGroup.getMax()!= numberOfChildren) &&
					(featureGroup.getMin()!=1 || featureGroup.getMax()!=1)){
				return "<" + featureGroup.getMin() + "-" + featureGroup.getMax() + ">";
			} else {
				return "";
			}
			
		}
		// Objects that are not FeatureGroups have no text here, just as getImage gives them no
		// image.
		return null;
	}

	/**
	 * This returns the collection of children to be displayed in the given object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public Collection getChildren(Object object) {
		if(object instanceof FeatureGroup){
			FeatureGroup featureGroup = (FeatureGroup) object;
			return featureGroup.getChildren();
		}
		// Anything other than a FeatureGroup has no children in this view.
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// A change to the representation refreshes this item's label only and does not reach the
		// superclass handler; every other feature is passed on to it.
		switch (notification.getFeatureID(FeatureGroup.class)) {
			case FmPackage.FEATURE_GROUP__REPRESENTATION:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children 
	 * that can be created under this object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	protected void collectNewChildDescriptors(Collection newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return FmEditPlugin.INSTANCE;
	}

}
