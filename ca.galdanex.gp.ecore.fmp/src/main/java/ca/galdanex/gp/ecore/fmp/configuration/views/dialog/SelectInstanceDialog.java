package ca.galdanex.gp.ecore.fmp.configuration.views.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Lets the user pick one of the existing instances of a type among the objects of a model, to be
 * the value of a non-containment reference. The instances are labelled through the adapter
 * factory.
 */
public class SelectInstanceDialog extends ElementListSelectionDialog {

	public SelectInstanceDialog(Shell parent, AdapterFactory adapterFactory) {
		super(parent, new AdapterFactoryLabelProvider(adapterFactory));
		setTitle("Select Instance");
		setMultipleSelection(false);
	}

	/**
	 * The candidates are the instances of the type in the model that holds the given instance:
	 * its root container and everything that root contains. This returns the chosen instance, or
	 * null when the dialog is cancelled or there is no instance of the type.
	 */
	public EObject selectInstance(EObject ecoreInstance, EClassifier type) {
		List<EObject> instances = getInstances(ecoreInstance, type);
		if (instances.isEmpty()) {
			return null;
		}
		setMessage("Select an instance of " + type.getName() + ":");
		setElements(instances.toArray());
		if (open() != Window.OK) {
			return null;
		}
		return (EObject) getFirstResult();
	}

	private List<EObject> getInstances(EObject ecoreInstance, EClassifier type) {
		List<EObject> instances = new ArrayList<EObject>();
		if (ecoreInstance == null) {
			return instances;
		}
		EObject root = EcoreUtil.getRootContainer(ecoreInstance);
		if (type.isInstance(root)) {
			instances.add(root);
		}
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject object = it.next();
			if (type.isInstance(object)) {
				instances.add(object);
			}
		}
		return instances;
	}
}
