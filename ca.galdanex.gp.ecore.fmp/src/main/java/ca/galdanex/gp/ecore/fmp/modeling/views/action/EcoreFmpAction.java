/*
 * Base for the feature-model tree actions. It listens to the tree selection, remembers the first
 * selected EObject and the viewer that fired the event, and gives subclasses the editing domain
 * and an information dialog. Subclasses call super.selectionChanged first and then narrow the
 * enablement it sets. Their run methods read currentEObject and viewer, so a selection event or
 * setViewer must come before run.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;

import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

public abstract class EcoreFmpAction extends Action implements ISelectionChangedListener
{
	protected TreeViewer viewer;
	/**
	 * Null when nothing usable is selected; subclasses check it before acting.
	 */
	protected EObject currentEObject;
	protected EditingDomain editingDomain;
	protected Object[] expandedPathsBeforeAction;

	public EcoreFmpAction(EditingDomain editingDomain)
	{
		this.editingDomain = editingDomain;
	}

	public EObject getCurrentEObject()
	{
		return currentEObject;
	}
	
	public void setCurrentEObject(EObject currentEObject)
	{
		this.currentEObject = currentEObject;
	}

	public void selectionChanged(SelectionChangedEvent event)
	{
		// The viewer is taken from the event source so that showMessage and the subclasses'
		// refresh calls have a shell and a tree to use.
		if(event.getSource() instanceof TreeViewer)
			viewer = (TreeViewer) event.getSource();
		// Only the first element of a multi-selection is used; an empty or non-EObject selection
		// clears currentEObject.
		if(event.getSelection() instanceof StructuredSelection)
		{
			Object selection = ((StructuredSelection)event.getSelection()).getFirstElement();
			if(selection instanceof EObject)
				currentEObject = (EObject) selection;
			else
				currentEObject = null;

		}
		// Any remembered EObject enables the action, and subclasses may then turn it off.
		if(currentEObject == null)
			setEnabled(false);
		else 
			setEnabled(true);
	}

	protected void showMessage(final String message)
	{
		// Needs a viewer with a control, set by a TreeViewer selection event or through setViewer,
		// to find the parent shell.
		MessageDialog.openInformation(viewer.getControl().getShell(),"Feature Model",message);
	}

	public ResourceLocator getResourceLocator()
	{
		// Icons such as the empty circle and feature group images are looked up through the edit
		// plugin.
		return FmEditPlugin.INSTANCE;
	}

	public TreeViewer getViewer()
	{
		return viewer;
	}

	public void setViewer(TreeViewer viewer)
	{
		this.viewer = viewer;
	}
	
}
