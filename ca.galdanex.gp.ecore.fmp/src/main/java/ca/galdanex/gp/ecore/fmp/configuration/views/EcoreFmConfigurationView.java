package ca.galdanex.gp.ecore.fmp.configuration.views;

import ca.galdanex.gp.ecore.fmp.configuration.provider.FmItemProviderAdapterFactory;
import ca.galdanex.gp.ecore.fmp.configuration.provider.ViewRootItemProvider;
import ca.galdanex.gp.ecore.fmp.modeling.views.EcoreFmView;
import ca.galdanex.gp.ecore.fmp.modeling.views.ExtendedAdapterFactoryLabelProvider;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the configuration of a feature chosen in the feature model view: the feature's class as
 * the root, with a fresh instance of it, and its features below. Clicks left of an item's text
 * check, uncheck or clone it through the EcoreFmConfigurationTreeEditor, whose commands run on
 * the feature model view's editing domain.
 */
public class EcoreFmConfigurationView extends ViewPart implements IPartListener, ISelectionListener {

	private TreeViewer viewer;

	private AdapterFactory adapterFactory;

	private EcoreFmConfigurationTreeEditor treeEditor;

	/** The feature model view the configured feature was chosen in. */
	private EcoreFmView ecoreFmView;

	/**
	 * The configuration item providers label the features; the reflective item providers label
	 * the Ecore instances offered by the select-instance dialog.
	 */
	public EcoreFmConfigurationView() {
		List factories = new ArrayList();
		factories.add(new FmItemProviderAdapterFactory());
		factories.add(new ReflectiveItemProviderAdapterFactory());

		adapterFactory = new ComposedAdapterFactory(factories);
	}

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		viewer.setLabelProvider(new ExtendedAdapterFactoryLabelProvider(adapterFactory));
		treeEditor = new EcoreFmConfigurationTreeEditor(viewer, getSite());
	}

	/**
	 * Keeps the feature model view whose editing domain runs the configuration commands.
	 */
	public void partActivated(IWorkbenchPart part) {
		if (part instanceof EcoreFmView) {
			ecoreFmView = (EcoreFmView) part;
		}
	}

	/**
	 * A feature selected in the feature model view becomes the root of a new configuration: an
	 * instance of its class (none for an abstract class) with the feature tree built over it.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (part instanceof EcoreFmView && selection instanceof IStructuredSelection) {
			Object selected = ((IStructuredSelection) selection).getFirstElement();
			if (selected instanceof Feature && ((Feature) selected).getEcoreClass() != null) {
				ecoreFmView = (EcoreFmView) part;
				EClass eClass = ((Feature) selected).getEcoreClass();
				EObject instance = eClass.isAbstract() ? null : eClass.getEPackage().getEFactoryInstance().create(eClass);
				Feature root = FmFactory.eINSTANCE.createFeatureWithChildren(eClass, instance, null, null, 1, 1, true, false);

				viewer.setInput(new ViewRootItemProvider(root));
				viewer.expandAll();
				treeEditor.reconfigure(ecoreFmView.getEditingDomain(), adapterFactory);
			}
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		((ComposedAdapterFactory) adapterFactory).dispose();
		super.dispose();
	}
}
