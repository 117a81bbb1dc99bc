package ca.galdanex.gp.ecore.fmp.modeling.provider;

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
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link ca.galdanex.gp.fm.FeatureGroup} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class FeatureGroupItemProvider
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
	public FeatureGroupItemProvider(AdapterFactory adapterFactory) {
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
				getString("_UI_FeatureGroup_representation_feature"), //$NON-NLS-1$
						getString("_UI_PropertyDescriptor_description", //$NON-NLS-1$
								"_UI_FeatureGroup_representation_feature", //$NON-NLS-1$
								"_UI_FeatureGroup_type"), //$NON-NLS-1$
						FmPackage.Literals.FEATURE_GROUP__REPRESENTATION, false,
						false, false,
						ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This returns the FeatureGroup or FeatureGroupExclusive icon, depending on the group's cardinality.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Object getImage(Object object) {
		if (object instanceof FeatureGroup) {
			FeatureGroup featureGroup = (FeatureGroup) object;
			int numberOfChildren;
			if (featureGroup.getRepresentation().equals(
					GroupRepresentation.ANNOTATED_LITERAL)) {
				numberOfChildren = featureGroup.getChildren().size();
			}
			else {
				// number of derived features
				EReference ref = (EReference) featureGroup
						.getEcoreStructuralFeature();
				numberOfChildren = 1
						+ EcoreFmUtil
								.getInstance()
								.getSubTypeList(ref.getEReferenceType()).size();
			}
			if (featureGroup.getMin() == 1
					&& featureGroup.getMax() == numberOfChildren)
				return getResourceLocator().getImage(
						"full/obj16/FeatureGroup");

			else
				return getResourceLocator().getImage(
						"full/obj16/FeatureGroupExclusive");

		}
		return null;
	}

	/**
	 * This returns the label text for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getText(Object object) {
		if (object instanceof FeatureGroup) {
			String returnString = new String();
			FeatureGroup featureGroup = (FeatureGroup) object;
			int numberOfChildren;
			if (featureGroup.getRepresentation().equals(
					GroupRepresentation.ANNOTATED_LITERAL)) {
				numberOfChildren = featureGroup.getChildren().size();
			}
			else {
				// number of derived features
				EReference ref = (EReference) featureGroup
						.getEcoreStructuralFeature();
				returnString += ref.getName();
				numberOfChildren = 1
						+ EcoreFmUtil
								.getInstance()
								.getSubTypeList(ref.getEReferenceType()).size();
			}
			if (featureGroup.getMin() == 1
					&& featureGroup.getMax() == numberOfChildren
					|| featureGroup.getMin() == 1
					&& featureGroup.getMax() == 1) {
				returnString = returnString + "";
			} else {
				returnString = returnString + "<" + featureGroup.getMin() + "-"
						+ featureGroup.getMax() + ">";
			}
			return returnString;
		}
		return null;

	}
	
	public Collection getChildren(Object object) {
			if (object instanceof FeatureGroup) {
				FeatureGroup featureGroup = ((FeatureGroup) object);
				return featureGroup.getChildren();
			}
			return Collections.EMPTY_LIST;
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

		switch (notification.getFeatureID(FeatureGroup.class)) {

		case FmPackage.FEATURE_GROUP__REPRESENTATION:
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

}
