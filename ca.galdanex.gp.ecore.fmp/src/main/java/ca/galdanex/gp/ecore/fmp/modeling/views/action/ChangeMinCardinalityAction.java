/*
 * Action that changes the lower bound of the selected Feature, either through a dialog seeded with
 * the current minimum or directly through run(int). Both entry points share one validation path.
 * For a feature represented as a class, the bound is read from its containing reference; otherwise
 * it is read from its own structural feature. A new, valid value is applied with changeLowerBound
 * on the editing domain, after which the tree is refreshed and fully expanded. Root class features
 * are refused, and the action is disabled for them and for packages.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.ecore.fmp.modeling.views.dialog.ChangeCardinalityDialog;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ChangeMinCardinalityAction extends EcoreFmpAction
{
	private Shell parentShell;

	public ChangeMinCardinalityAction(EditingDomain editingDomain, Shell shell)
	{
		super(editingDomain);
		parentShell = shell;
		setText("Change Lower Bound");
		setToolTipText("Use this to change the minimum cardinality of the feature.");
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
			// Passes true here, where the upper-bound action passes false to the same dialog
			// class.
			ChangeCardinalityDialog ccd = new ChangeCardinalityDialog(parentShell, true);
			ccd.runDialog(currentFeature.getMin());
			// Only a confirmed dialog applies the value; the refresh and expandAll make the
			// changed bound visible with every node open.
			if(ccd.getRunCommand())
			{
				changeMinCardinalityOfFeature(currentFeature, ccd.getNewValue());
				viewer.refresh();
				viewer.expandAll();
			}
		}
	}

	/**
	 * Programmatic entry that skips the dialog but runs the same checks and the same refresh.
	 */
	public void run(int newMin)
	{
		if(getCurrentEObject() == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		if(currentEObject instanceof Feature)
		{
			Feature currentFeature = (Feature) currentEObject;
			changeMinCardinalityOfFeature(currentFeature, newMin);
			viewer.refresh();
			viewer.expandAll();
		}
	}

	private void changeMinCardinalityOfFeature(Feature feature, int newMin)
	{
		if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL))
		{
			// Root features are found by looking up their class in the package's root list, and
			// they are refused before any containing reference is read.
			if(EcoreFmUtil.getInstance().getRootFeaturesList(feature.getEcoreClass().getEPackage()).contains(feature.getEcoreClass()))
			{
				showMessage("Can not change cardinality of a root feature");
				return;
			}
			EReference containingReference = feature.getEcoreContainingFeature();
			int currentMax;
			if(containingReference.getLowerBound() != newMin)
			{
				currentMax = containingReference.getUpperBound();
				// The new minimum must not be negative, and it must not exceed the upper bound
				// unless that bound is UNBOUNDED_MULTIPLICITY (-1). Example: with upper bound 3, a
				// newMin of 4 is refused; with -1, any newMin of 0 or more passes.
				if(newMin<0||(newMin>currentMax && currentMax != ETypedElement.UNBOUNDED_MULTIPLICITY))
				{
					showMessage("Invalid minimum cardinality.");
					return;
				}
				feature.changeLowerBound(editingDomain, newMin);
			}
		}
		else
		{
			// Other representations keep their bounds on the feature's own structural feature,
			// which is checked by the same rule; an equal value does nothing.
			EStructuralFeature structuralFeature = feature.getEcoreStructuralFeature();
			int currentMax;
			if(structuralFeature.getLowerBound() != newMin)
			{
				currentMax = structuralFeature.getUpperBound();
				if(newMin<0 || (newMin>currentMax && currentMax != ETypedElement.UNBOUNDED_MULTIPLICITY))
				{
					showMessage("Invalid minimum cardinality.");
					return;
				}
				feature.changeLowerBound(editingDomain, newMin);
			}
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		if(currentEObject instanceof EPackage)
			setEnabled(false);
		else if(currentEObject instanceof Feature)
		{
			Feature feature = (Feature) currentEObject;
			// A root class feature disables the action, while a non-root class feature keeps the
			// enablement set by the base class.
			if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL))
			{
				if(EcoreFmUtil.getInstance().getRootFeaturesList(feature.getEcoreClass().getEPackage()).contains(feature.getEcoreClass()))
					setEnabled(false);
			}
			else
				setEnabled(true);
		}
		else
			setEnabled(true);

	}

}
