package ca.galdanex.gp.ecore.fmp.modeling.views.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Lets the user choose the class to add as a supertype, among the classes of the feature's
 * package.
 */
public class AddSuperTypeDialog extends ElementListSelectionDialog
{
	public AddSuperTypeDialog(Shell parent)
	{
		super(parent, new LabelProvider()
		{
			public String getText(Object element)
			{
				return ((EClass) element).getName();
			}
		});
		setTitle("Add SuperType");
		setMessage("Select the supertype:");
		setMultipleSelection(false);
	}

	/**
	 * Offers every other class of eClass's package; returns the chosen class, or null when the
	 * dialog is cancelled.
	 */
	public EClass runDialog(EClass eClass)
	{
		List<EClass> classes = new ArrayList<EClass>();
		for (EClassifier classifier : eClass.getEPackage().getEClassifiers())
		{
			if (classifier instanceof EClass && classifier != eClass)
				classes.add((EClass) classifier);
		}
		setElements(classes.toArray());
		if (open() != Window.OK)
			return null;
		return (EClass) getFirstResult();
	}
}
