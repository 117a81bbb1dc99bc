/*
 * Action that changes the upper bound of the selected Feature, either through a dialog seeded with
 * the current maximum or directly through run(int). Both entry points share one validation path.
 * For a feature represented as a class, the bound is read from its containing reference; otherwise
 * it is read from its own structural feature. A new, valid value is applied with changeUpperBound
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

public class ChangeMaxCardinalityAction extends EcoreFmpAction
{
	private Shell parentShell;

	public ChangeMaxCardinalityAction(EditingDomain editingDomain, Shell shell)
	{
		super(editingDomain);
		parentShell = shell;
		setText("Change Upper Bound");
		setToolTipText("Use this to change the upper cardinality of the feature.");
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
			// Passes false here, where the lower-bound action passes true to the same dialog
			// class.
			ChangeCardinalityDialog ccd = new ChangeCardinalityDialog(parentShell, false);
			ccd.runDialog(currentFeature.getMax());
			// Only a confirmed dialog applies the value; the refresh and expandAll make the
			// changed bound visible with every node open.
			if(ccd.getRunCommand())
			{
				changeMaxCardinalityOfFeature(currentFeature, ccd.getNewValue());
				viewer.refresh();
				viewer.expandAll();
			}
		}
	}

	/**
	 * Programmatic entry that skips the dialog but runs the same checks and the same refresh.
	 */
	public void run(int newMax)
	{
		if(getCurrentEObject() == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		if(currentEObject instanceof Feature)
		{
			Feature currentFeature = (Feature) currentEObject;
			changeMaxCardinalityOfFeature(currentFeature, newMax);
			viewer.refresh();
			viewer.expandAll();
		}

	}

	private void changeMaxCardinalityOfFeature(Feature feature, int newMax)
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
			// An equal value does nothing. Example: with lower bound 2, a newMax of 1 is refused.
			// A newMax of -1 (UNBOUNDED_MULTIPLICITY) passes whatever the lower bound is, because
			// the condition excludes it.
			if(containingReference.getUpperBound() != newMax)
			{
				if(newMax<containingReference.getLowerBound() && newMax != ETypedElement.UNBOUNDED_MULTIPLICITY)
				{
					showMessage("Incorrect maximum cardinality. Must be greater than or equal to minimum cardinality.");
					return;
				}
				feature.changeUpperBound(editingDomain, newMax);
			}
		}
		else
		{
			// Other representations keep their bounds on the feature's own structural feature,
			// which is checked by the same rule.
			EStructuralFeature structuralFeature = feature.getEcoreStructuralFeature();
			if(structuralFeature.getUpperBound() != newMax)
			{
				if(newMax<structuralFeature.getLowerBound() && newMax != ETypedElement.UNBOUNDED_MULTIPLICITY)
				{
					showMessage("Incorrect maximum cardinality. Must be greater than or equal to minimum cardinality.");
					return;
				}
				feature.changeUpperBound(editingDomain, newMax);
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
