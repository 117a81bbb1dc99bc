package ca.galdanex.gp.ecore.fmp.modeling.provider;

import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.ArrayList;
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
 * This is the item provider adapter for a {@link ca.galdanex.gp.fm.Feature} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class FeatureItemProvider
	extends NodeItemProvider
	implements
		IEditingDomainItemProvider,
		IStructuredItemContentProvider,
		ITreeItemContentProvider,
		IItemLabelProvider,
		IItemPropertySource {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getPropertyDescriptors(Object object) {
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
	 * @generated
	 */
	protected void addRepresentationPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_Feature_representation_feature"), //$NON-NLS-1$
						getString("_UI_PropertyDescriptor_description", //$NON-NLS-1$
								"_UI_Feature_representation_feature", //$NON-NLS-1$
								"_UI_Feature_type"), //$NON-NLS-1$
						FmPackage.Literals.FEATURE__REPRESENTATION, false,
						false, false,
						ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}


	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		switch (notification.getFeatureID(Feature.class)) {

		case FmPackage.FEATURE__REPRESENTATION:
			fireNotifyChanged(new ViewerNotification(notification, notification
					.getNotifier(), false, true));
			return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void collectNewChildDescriptors(Collection newChildDescriptors,
			Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceLocator getResourceLocator() {
		return FmEditPlugin.INSTANCE;
	}

	   /**
     * This returns the children of the adapted feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public Collection getChildren(Object object) {
		if (object instanceof Feature) {
			Feature feature = (Feature) object;
			return feature.getChildren();
		}
		return Collections.EMPTY_LIST;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.emf.edit.provider.ITreeItemContentProvider#hasChildren(java.lang.Object)
     */
    public boolean hasChildren(Object object) {
        if (object instanceof Feature) {
			return !((Feature) object).getChildren().isEmpty();
		}
		return false;
    }
	

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.emf.edit.provider.ItemProviderAdapter#getChildrenFeatures(java.lang.Object)
     */
    public Collection getChildrenFeatures(Object object) {
        if (childrenFeatures == null) {
            if (object instanceof EClass)
            {
            	childrenFeatures = new ArrayList();
            	childrenFeatures.add(EcorePackage.Literals.ECLASS__EOPERATIONS);
            	childrenFeatures.add(EcorePackage.Literals.ECLASS__ESTRUCTURAL_FEATURES);

            }
            else
            	return super.getChildrenFeatures(object);
        }
        return childrenFeatures;
    }


	   public Object getImage(Object object) {
	        
	        if (object instanceof Feature) {
	        	Feature feature = (Feature) object;
	            if (isRootFeature(feature))
	                return getResourceLocator().getImage("full/obj16/RootFeature");
	   
	            else if (feature.isObjectADerivedFeatureGroup(feature.getEcoreContainingFeature())  
	            	|| feature.isObjectAnAnnoatedFeatureGroup(feature.getEcoreClass()) && feature.getEcoreStructuralFeature() != null
	            		|| feature.getEcoreContainingFeature() != null && feature.isObjectAnAnnoatedFeatureGroup(feature.getEcoreContainingFeature().getEContainingClass()))
	                return getResourceLocator().getImage("full/obj16/EmptySquare");
	            else if (feature.getMin() == 0 && feature.getMax() == 0)
	            	return getResourceLocator().getImage("full/obj16/Prohibited");
	            else if (feature.getMin() == 1 && feature.getMax() == 1 )
	                return getResourceLocator().getImage("full/obj16/FilledCircle");
	            else if (feature.getMin() == 0 && (feature.getMax() == -1 || feature.getMax() > 1) )
	                return getResourceLocator().getImage("full/obj16/EmptyCircleMulti");
	            else if (feature.getMin() > 0 && (feature.getMax() == -1 || feature.getMax() > 1) )
	                return getResourceLocator().getImage("full/obj16/FilledCircleMulti");
	            else if (feature.getMin() == 0 && feature.getMax() == 1 )
	                return getResourceLocator().getImage("full/obj16/EmptyCircle");
	        }
	        return null;
	    }
	   
	   	private boolean isRootFeature(Feature feature)
	   	{
	   		FeatureRepresentation rep = feature.getRepresentation();
	   		if (feature.getEcoreClass() == null) {
	   			if (rep.equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL) ||
	   				rep.equals(FeatureRepresentation.CLASS_LITERAL) ||
	   				rep.equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)
	   				)
	   				return true;
	   			else
	   				return false;
	   		}
	   		else {
	   			if (!rep.equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL) &&
	   				!rep.equals(FeatureRepresentation.CLASS_LITERAL) &&
	   				!rep.equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)
		   				)
		   			return false;
	   			else {
		   			ArrayList<EClass> rootList = EcoreFmUtil.getInstance().getRootFeaturesList(feature.getEcoreClass().getEPackage());
		   			if (rootList.contains(feature.getEcoreClass()))
		   				return true;
		   			else
		   				return false;
	   			}
	   		}
	   	}
	    
    private String createTypeLabelString(Feature feature) {
        if (feature.getRepresentation().equals(
                FeatureRepresentation.ATTRIBUTE_LITERAL)
                || feature.getRepresentation().equals(
                        FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)) {
            EAttribute attr = (EAttribute) feature.getEcoreStructuralFeature();
            EDataType attributeType = attr.getEAttributeType();
            if (attributeType == null)
                return "<untyped>";
            String returnString = attributeType.getName();
            if (returnString == null) {
                return "";

            }
            if (returnString.equalsIgnoreCase("EBoolean")) {
                return "";
            }
            return new StringBuilder(" (").append(returnString.substring(1)).append(")").toString();
        }
        
        else if (feature.getRepresentation().equals(
                FeatureRepresentation.REFERENCE_LITERAL)
                || feature.getRepresentation().equals(
                        FeatureRepresentation.CLASS_REFERENCE_LITERAL)) {
            EReference reference = ((EReference) feature
                    .getEcoreStructuralFeature());
           EClass referenceType = reference.getEReferenceType();
            if (referenceType == null)
                return "<untyped>";
            if (referenceType.getName() == null) {
                return "";
            }
            return new StringBuilder(" (").append(referenceType.getName()).append(")").toString();
        }
        return "";
    }
    
    /**
     * Builds the display name of the feature from its Ecore element.
     * @param feature
     */
    private String createNameForNamedElement(Feature feature) {
        String name = "<unknown>";
        switch (feature.getRepresentation().getValue()) {
        // class-based representations
        case FeatureRepresentation.CLASS:
        case FeatureRepresentation.CLASS_ATTRIBUTE:
        case FeatureRepresentation.CLASS_REFERENCE:
            EReference containingFeature = feature.getEcoreContainingFeature();
            EClass ecoreClass = feature.getEcoreClass();
            // root feature
            if(containingFeature == null) {
            		return new StringBuilder(helperGetName(ecoreClass)).append(getSuperTypeListString(ecoreClass)).toString();
            }
            
            EClass containmentReferenceType = containingFeature.getEReferenceType();
            if(ecoreClass == null)
            {
            	return helperGetName(ecoreClass);
            }
            if (ecoreClass.equals(containmentReferenceType)) {
                if (EcoreFmUtil.getInstance().getSubTypeList(ecoreClass)
                        .isEmpty()) {
                    return new StringBuilder(helperGetName(containingFeature)).append(getSuperTypeListString(ecoreClass)).toString();
                }
                if (ecoreClass.isAbstract()) {
                    return new StringBuilder("abstract:").append(helperGetName(ecoreClass)).append(getSuperTypeListString(ecoreClass)).toString();
                }
                return new StringBuilder(helperGetName(ecoreClass)).append(getSuperTypeListString(ecoreClass)).toString();
            }
            // ecoreClass differs from the containment reference type
            else {
                if (ecoreClass.isAbstract())
                    return new StringBuilder("abstract:").append(helperGetName(ecoreClass)).append(getSuperTypeListString(ecoreClass)).toString();
                else
                    return  new StringBuilder(helperGetName(ecoreClass)).append(getSuperTypeListString(ecoreClass)).toString();
            }
        // attribute and reference representations
        case FeatureRepresentation.ATTRIBUTE:
        case FeatureRepresentation.REFERENCE:
            return helperGetName(feature.getEcoreStructuralFeature());
        }
        return name;
    }
   
    private String helperGetName(ENamedElement element) {
        if (element == null) {
            return "<unknown>";
        }
        String name = element.getName();
        if (name == null) {
            name = "<unnamed>";
        }
        return name;
    }

    private String getSuperTypeListString(EClass eclass) {
        String returnString = new String();
        if (eclass == null) {
            return returnString;
        }
        EList superTypeList = eclass.getESuperTypes();
        if (!superTypeList.isEmpty()) {
        	String classNameList = "";
            for (Object aux : superTypeList) {
            	EClass aSuperClass = (EClass) aux;
               	if ((!"Concept".equals(aSuperClass.getName()) && !"Model".equals(aSuperClass.getName())) || (!"http://ca.galdanex.gp/fsml".equals(aSuperClass.getEPackage().getNsURI())))
            		classNameList = classNameList + helperGetName(aSuperClass) + ",";
            }
            if(classNameList != "")
            {
                returnString = returnString + " --|> " + classNameList;
                returnString = returnString.substring(0,returnString.lastIndexOf(","));
            }
            return returnString;
        }
        return returnString;
    }

    private String getCardinalityText(Feature feature)
    {
    	if ((feature.getMin() == 0 && feature.getMax() == 1) ||
    			(feature.getMin() == 1 && feature.getMax() == 1) || 
    			(feature.getMin() == 0 && feature.getMax() == 0))
    		return "";
    	else {
    		return new StringBuilder("[")
    			.append(feature.getMin())
    			.append("..")
    			.append(feature.getMax() == -1 ? "*" : String.valueOf(feature.getMax()))
    			.append("] ").toString();
    	}
    }
    
    	/* (non-Javadoc)
         * @see org.eclipse.emf.edit.provider.IItemLabelProvider#getText(java.lang.Object)
         */
	public String getText(Object object) {
        String label = "";
        if (object instanceof Feature) {
        	//append the cardinality
        	label = label + getCardinalityText((Feature)object);
        	//append the feature name
            label = label + createNameForNamedElement((Feature) object);
            //append the feature type string
            label = label + createTypeLabelString((Feature) object);
        }
        if (object instanceof EModelElement) {
            EAnnotation constraint = ((EModelElement) object).getEAnnotation("requires");
            boolean hasRequired = false;
            if (constraint != null) {
            	hasRequired = true;
                label = label + " -> ";
                for(EObject ref: constraint.getReferences())
                {
                    if (ref instanceof ENamedElement) {
                        label = label + ((ENamedElement)ref).getName();
                    }
                }
            }
            constraint = ((EModelElement) object).getEAnnotation("excludes");
            if (constraint != null) {
                label = label + (hasRequired ? ", x> " : " x> ");
                for(EObject ref: constraint.getReferences())
                {
                    if (ref instanceof ENamedElement) {
                        label = label + ((ENamedElement)ref).getName();
                    }
                }
            }
        }
        return label;
	}

    /* (non-Javadoc)
     * @see org.eclipse.emf.edit.provider.IEditingDomainItemProvider#getCreateChildText(java.lang.Object, java.lang.Object, java.lang.Object, java.util.Collection)
     */
    public String getCreateChildText(Object owner, Object feature, Object child, Collection selection) {
		return null;
	}
    
    /* (non-Javadoc)
     * @see org.eclipse.emf.edit.provider.ItemProviderAdapter#createCreateChildCommand(org.eclipse.emf.edit.domain.EditingDomain, org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EStructuralFeature, java.lang.Object, int, java.util.Collection)
     */
    public Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            Object value, int index, Collection collection) {
        		return super.createCreateChildCommand(domain, owner, feature, value, index, collection);
    }

    /**
     * Returns the "blue" color from the JFace color registry.
     * @generated NOT
     */
	public Color getBackground(Object element) {
		return JFaceResources.getColorRegistry().get("blue");
	}

    /**
     * Returns the "red" color from the JFace color registry.
     * @generated NOT
     */
	public Color getForeground(Object element) {
			return JFaceResources.getColorRegistry().get("red");
		}
	

}
