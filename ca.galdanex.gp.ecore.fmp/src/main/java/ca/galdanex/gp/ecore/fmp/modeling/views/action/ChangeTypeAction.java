/*
 * Action that opens a wizard for choosing a new type for the selected Feature, then applies the
 * choice through the feature's changeType with the editing domain. A single
 * EcoreFmpTypeSelectionWizardPage is built from the adapter factory and the feature, and it is
 * added before the dialog is created. The action is disabled for any selection that is not a
 * Feature.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.ecore.fmp.presentation.EcoreFmpTypeSelectionWizard;
import ca.galdanex.gp.ecore.fmp.presentation.EcoreFmpTypeSelectionWizardPage;
import ca.galdanex.gp.fm.Feature;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ChangeTypeAction extends EcoreFmpAction
{
	private Shell shell;
	/**
	 * Handed to the wizard page together with the selected feature.
	 */
	private AdapterFactory adapterFactory;

	public ChangeTypeAction(EditingDomain editingDomain, Shell shell, AdapterFactory adapterFactory)
	{
		super(editingDomain);
		this.shell = shell;
		this.adapterFactory = adapterFactory;
		setText("Change Type");
		setToolTipText("Use this to change the type of the feature.");
        setImageDescriptor(
        		PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT));
	}

	@Override
	public void run()
	{
		if(getCurrentEObject() == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		if(currentEObject instanceof Feature)
		{
			Feature currentFeature = (Feature) currentEObject;

			EcoreFmpTypeSelectionWizard wizard = new EcoreFmpTypeSelectionWizard();
			EcoreFmpTypeSelectionWizardPage newPage = new EcoreFmpTypeSelectionWizardPage("PageName", 
					adapterFactory, currentFeature);

			wizard.addEcoreFmpTypeSelectionWizardPage(newPage);
	        WizardDialog dialog = new WizardDialog(shell, wizard);
	        dialog.create();
	        // WizardDialog blocks on open by default, so the selected type and the
	        // containment-reference flag are read from the wizard only after it closes.
	        dialog.open();
	        
	        currentFeature.changeType(wizard.getTypeSelected(), editingDomain,wizard.isCreateContainmentReference());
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
