/*
 * Action that deletes the selected Feature or FeatureGroup by delegating to that object's own
 * deleteFeature with the editing domain. It is disabled when nothing is selected, when a package
 * is selected, or when the group has the annotated representation.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.GroupRepresentation;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class DeleteFeatureAction extends EcoreFmpAction
{
	public DeleteFeatureAction(EditingDomain editingDomain)
	{
		super(editingDomain);
		setText("Delete Feature");
		setToolTipText("Use this to delete the feature.");
        setImageDescriptor
        (
        	PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJS_ERROR_TSK)
        );
	}

	@Override
	public void run()
	{
		if(currentEObject == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		deleteFeature();
	}

	public void deleteFeature()
	{
		// Any other selected object falls through with no change.
		if(currentEObject instanceof Feature)
		{
			Feature currentFeature = (Feature) currentEObject;
			currentFeature.deleteFeature(editingDomain);
		}
		else if (currentEObject instanceof FeatureGroup)
		{
			FeatureGroup fg = (FeatureGroup) currentEObject;
			fg.deleteFeature(editingDomain);
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		// Enablement is set in every branch here, so the result does not depend on what the base
		// class chose.
		if(currentEObject == null || currentEObject instanceof EPackage)
			setEnabled(false);
		else if (currentEObject instanceof FeatureGroup && 
				((FeatureGroup)currentEObject).getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL))
			setEnabled(false);
		else
			setEnabled(true);
	}
}
