/*
 * Toggle action that adds a feature group under a selected Feature or removes a selected
 * FeatureGroup. Its text, tooltip and icon are switched on each selection change to match. Both
 * operations delegate to the model objects with the editing domain, and any other selection type
 * does nothing in run.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.GroupRepresentation;

import java.net.URL;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ModifyFeatureGroupAction extends EcoreFmpAction
{
	/**
	 * Text and icon are set only in selectionChanged, so the action shows none until the first
	 * selection event.
	 */
	public ModifyFeatureGroupAction(EditingDomain editingDomain)
	{
		super(editingDomain);
	}

	@Override
	public void run()
	{
		if(currentEObject == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		// A Feature is given a new group and a FeatureGroup is removed; which one happens depends
		// only on the runtime type of the selection.
		if(currentEObject instanceof Feature)
		{
			((Feature)currentEObject).addFeatureGroup(editingDomain);
		}
		else if(currentEObject instanceof FeatureGroup)
			deleteFeatureGroup();
	}
	
	private void deleteFeatureGroup()
	{
		FeatureGroup fg = (FeatureGroup) currentEObject;
		fg.deleteFeatureGroup(editingDomain);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		// No selection, or a selected package, shows the add label but keeps the action disabled.
		if(currentEObject == null || currentEObject instanceof EPackage)
		{
			setText("Add Feature Group");
			setToolTipText("Use this to Add a Feature Group.");
            setImageDescriptor(
           			ImageDescriptor.createFromURL((URL)getResourceLocator().getImage("full/obj16/FeatureGroup")));
			setEnabled(false);
		}
		else if(currentEObject instanceof Feature)
		{
			setText("Add Feature Group");
			setToolTipText("Use this to Add a Feature Group.");
            setImageDescriptor(
           			ImageDescriptor.createFromURL((URL)getResourceLocator().getImage("full/obj16/FeatureGroup")));
			setEnabled(true);
		}
		else if(currentEObject instanceof FeatureGroup)
		{
			setText("Remove Feature Group");
			setToolTipText("Use this to remove a Feature Group.");
            setImageDescriptor(
            		PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
            // Only a group with the annotated representation can be removed; other groups show the
            // remove label but stay disabled.
            if(((FeatureGroup)currentEObject).getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL))
				setEnabled(true);
			else
				setEnabled(false);
		}
	}
}
