package ca.galdanex.gp.ecore.fmp.modeling.provider;

import ca.galdanex.gp.ecore.fmp.modeling.views.EcoreFmView;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ChangeMaxCardinalityAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ChangeMinCardinalityAction;
import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.Node;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This is the item provider adapter for a {@link ca.galdanex.gp.fm.Node} object.
 * <!-- begin-user-doc --> <!--
 * end-user-doc -->
 *
 */
public class NodeItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	/**
	 * This constructs an instance from a factory and a notifier. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 */
	public NodeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Descriptors are built once, on the first call, and cached in itemPropertyDescriptors;
		// later calls return the same list whatever object is passed, so the list order here is
		// the order the property sheet shows.
		if (itemPropertyDescriptors == null) {
			// The superclass call creates the empty list that the add methods below append to;
			// without it they would fail on a null list.
			super.getPropertyDescriptors(object);

			addMinPropertyDescriptor(object);
			addMaxPropertyDescriptor(object);
			addEcoreClassPropertyDescriptor(object);
			addEcoreStructuralFeaturePropertyDescriptor(object);
			addEcoreContainingFeaturePropertyDescriptor(object);
			addEcoreInstancePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Min feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addMinPropertyDescriptor(Object object) {
		// Editable integral property: the true flag lets the user change min, which reaches
		// notifyChanged as feature ID NODE__MIN.
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_min_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_min_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__MIN,
								true,
								false,
								false,
								ItemPropertyDescriptor.INTEGRAL_VALUE_IMAGE,
								null,
								null));
	}

	/**
	 * This adds a property descriptor for the Max feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addMaxPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_max_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_max_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__MAX,
								true,
								false,
								false,
								ItemPropertyDescriptor.INTEGRAL_VALUE_IMAGE,
								null,
								null));
	}

	/**
	 * This adds a property descriptor for the Ecore Class feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addEcoreClassPropertyDescriptor(Object object) {
		// The four Ecore link properties pass false as the settable flag, so the property sheet
		// shows them read-only.
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_ecoreClass_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_ecoreClass_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__ECORE_CLASS,
								false,
								false,
								false,
								null,
								null,
								null));
	}

	/**
	 * This adds a property descriptor for the Ecore Structural Feature feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addEcoreStructuralFeaturePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_ecoreStructuralFeature_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_ecoreStructuralFeature_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__ECORE_STRUCTURAL_FEATURE,
								false,
								false,
								false,
								null,
								null,
								null));
	}

	/**
	 * This adds a property descriptor for the Ecore Containing Feature feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addEcoreContainingFeaturePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_ecoreContainingFeature_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_ecoreContainingFeature_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__ECORE_CONTAINING_FEATURE,
								false,
								false,
								false,
								null,
								null,
								null));
	}

	/**
	 * This adds a property descriptor for the Ecore Instance feature.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected void addEcoreInstancePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
				(createItemPropertyDescriptor
						(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
								getResourceLocator(),
								getString("_UI_Node_ecoreInstance_feature"),
								getString("_UI_PropertyDescriptor_description", "_UI_Node_ecoreInstance_feature", "_UI_Node_type"),
								FmPackage.Literals.NODE__ECORE_INSTANCE,
								false,
								false,
								false,
								null,
								null,
								null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	public Collection getChildrenFeatures(Object object) {
		// Same lazy caching as the property descriptors: the children feature is added once, so
		// getChildren and the add, remove and move commands all work on NODE__CHILDREN.
		if (this.childrenFeatures == null) {
		// Creates the childrenFeatures list that the next line fills.
		super.getChildrenFeatures(object);
			this.childrenFeatures.add(FmPackage.Literals.NODE__CHILDREN);
		}
		return this.childrenFeatures;
	}

	/**
	 * Returns the feature to use for adding the given child.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the label text for the adapted class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	public String getText(Object object) {
		Node node = (Node) object;
		// The label shows the node type followed by its min value, for example "Node 1" when min
		// is 1; max does not appear.
		return getString("_UI_Node_type") + " " + node.getMin();
	}


	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before any view lookup, so a failing lookup below does not
		// leave them stale.
		updateChildren(notification);	
		Node nodeModified = ((Node)notification.getNotifier());
		// The view is looked up by id on every notification. With no workbench, active window or
		// page, or with the view closed, there is no view and the cardinality actions are skipped.
		IWorkbenchWindow window = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		EcoreFmView ecoreFmView = page == null ? null : (EcoreFmView) page.findView(
				"ca.galdanex.gsd.ecore.fmp.views.EcoreFmView");
		
		// With the view open, both actions are built on every notification, even for features that
		// use neither of them.
		ChangeMaxCardinalityAction cmca = null;
		ChangeMinCardinalityAction cminca = null;
		if (ecoreFmView != null) {
			cmca = new ChangeMaxCardinalityAction(ecoreFmView.getEditingDomain(),
					ecoreFmView.getSite().getShell());
			cminca = new ChangeMinCardinalityAction(ecoreFmView.getEditingDomain(),
					ecoreFmView.getSite().getShell());
			cmca.setViewer(ecoreFmView.getViewer());
			cminca.setViewer(ecoreFmView.getViewer());
		}
	
		// Feature IDs are numbered relative to Node: min, max and children are handled here. Any
		// other ID falls through to the superclass.
		switch (notification.getFeatureID(Node.class)) {
			case FmPackage.NODE__MIN:
				// The new min is passed on to the cardinality action; the viewer then refreshes
				// only the label, with no content refresh.
				if (cminca != null) {
					cminca.setCurrentEObject(nodeModified);
					cminca.run(notification.getNewIntValue());
				}
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			case FmPackage.NODE__MAX:
				// Same as min, but for the max value.
				if (cmca != null) {
					cmca.setCurrentEObject(nodeModified);
					cmca.run(notification.getNewIntValue());
				}
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			case FmPackage.NODE__CHILDREN:
				// A change to children refreshes the content of this node but not its label.
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
		
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	@Override
	protected void collectNewChildDescriptors(Collection newChildDescriptors,
			Object object) {
		// The superclass descriptors come first; a Feature child and a FeatureGroup child are then
		// offered, both under NODE__CHILDREN.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
				(createChildParameter
						(FmPackage.Literals.NODE__CHILDREN,
								FmFactory.eINSTANCE.createFeature()));

		newChildDescriptors.add
				(createChildParameter
						(FmPackage.Literals.NODE__CHILDREN,
								FmFactory.eINSTANCE.createFeatureGroup()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	public ResourceLocator getResourceLocator() {
		return FmEditPlugin.INSTANCE;
	}

}
