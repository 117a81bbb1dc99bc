/*
 * Action that lets the user pick a supertype for the Ecore class behind the selected Feature, then
 * records it through the editing domain. It is disabled for any selection that is not a Feature.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.ecore.fmp.modeling.views.dialog.AddSuperTypeDialog;
import ca.galdanex.gp.fm.Feature;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class AddSuperTypeAction extends EcoreFmpAction
{
	private Shell shell;
	public AddSuperTypeAction(EditingDomain editingDomain, Shell shell)
	{
		super(editingDomain);
		this.shell = shell;
		setText("Add SuperType");
		setToolTipText("Use this to add a SuperType.");
        setImageDescriptor(
        		PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_UP));
	}

	@Override
	public void run()
	{
		if(getCurrentEObject() == null)
		{
			showMessage("There is no object selected");
			return;
		}
		addSuperType();
	}

	public void addSuperType()
	{
		if(currentEObject instanceof Feature)
		{
			Feature currentFeature = (Feature) currentEObject;
			AddSuperTypeDialog dialog = new AddSuperTypeDialog(shell);
			// The dialog is seeded with the feature's Ecore class, and whatever EClass it returns
			// is passed straight to addSuperType.
			EClass superType = dialog.runDialog(currentFeature.getEcoreClass());
			currentFeature.addSuperType(editingDomain, superType);
		}
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		// A Feature keeps the enablement set by the base class; anything else forces the action
		// off.
		if(currentEObject instanceof Feature)
			return;
		setEnabled(false);
	}
}
