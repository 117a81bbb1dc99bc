/*
 * Opens the feature configuration view for the current selection. The workbench supplies the
 * active part and the selection. run shows the view on the part's page, then passes the stored
 * part and selection to it by calling its listener methods directly, if the view implements them.
 */
package ca.galdanex.gp.ecore.fmp.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

public class ShowFeatureConfigurationView implements IObjectActionDelegate {
	private ISelection selection;
	private IWorkbenchPart part;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.part = targetPart;
	}

	@Override
	public void run(IAction action) {
		// Nothing happens until a selection has been received.
		if (selection != null) {
			try {
				// open the configuration view
				IViewPart viewpart = this.part.getSite().getPage().showView("ca.galdanex.gsd.ecore.fmp.views.EcoreFmConfigurationView");

				// tell the view we've changed selection manually
				if (viewpart instanceof IPartListener)
					((IPartListener) viewpart).partActivated(part);
				if (viewpart instanceof ISelectionListener)
					((ISelectionListener) viewpart).selectionChanged(part,selection);
			} catch (PartInitException e) {
				// If the view fails to open, only the stack trace is printed and the action ends.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}
}
