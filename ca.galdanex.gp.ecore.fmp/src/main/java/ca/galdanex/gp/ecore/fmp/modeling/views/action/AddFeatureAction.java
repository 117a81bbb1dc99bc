/*
 * Toolbar action that adds a child element under the selected tree node, using the selection
 * tracked by the base class. A selected Feature or FeatureGroup performs the addition itself
 * through its addFeature with the editing domain. A selected EPackage gets a new EClass appended
 * to its classifiers through an AddCommand on the command stack. Other selected objects are left
 * unchanged.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.GroupRepresentation;

import java.net.URL;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EcoreFactoryImpl;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class AddFeatureAction extends EcoreFmpAction
{
	public AddFeatureAction(EditingDomain editingDomain)
	{
		super(editingDomain);
		setText("Add New Feature");
		setToolTipText("Press this to add new feature.");
        setImageDescriptor
        (
			  ImageDescriptor.createFromURL((URL)getResourceLocator().getImage("full/obj16/EmptyCircle"))
	    );
	}

	@Override
	public void run()
	{
		// With nothing selected there is nothing to add under, so the user is told and no model
		// change runs.
		if(currentEObject == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		addNewFeature();
	}

	private void addNewFeature()
	{
		final EAttribute newAttribute = EcoreFactoryImpl.eINSTANCE.createEAttribute();
		newAttribute.setEType(EcorePackage.eINSTANCE.getEBoolean());
		newAttribute.setName("");
		if(currentEObject instanceof Feature)
		{
				Feature currentFeature = (Feature) currentEObject;
				currentFeature.addFeature(editingDomain);
		}
		else if(currentEObject instanceof FeatureGroup)
		{
			FeatureGroup featureGroup = (FeatureGroup) currentEObject;
			featureGroup.addFeature(editingDomain);
		}

		else if(currentEObject instanceof EPackage)
		{
			EPackage pack  = (EPackage) currentEObject;
			final EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();
			// Going through the command stack lets the new class be undone like other edits made
			// in the domain.
			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, pack.getEClassifiers(), newClass));
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		// The base class has already enabled the action for any EObject. Only a FeatureGroup with
		// the annotated representation turns it off here; other groups keep that state.
		if(currentEObject instanceof FeatureGroup)
		{
			if(((FeatureGroup)currentEObject).getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL))
				setEnabled(false);
		}
		else if(currentEObject instanceof EPackage)
			setEnabled(true);
		else
			setEnabled(true);
	}

}
