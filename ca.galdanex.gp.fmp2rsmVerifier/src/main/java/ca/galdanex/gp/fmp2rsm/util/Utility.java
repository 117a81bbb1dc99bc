package ca.galdanex.gp.fmp2rsm.util;

import com.ibm.xtools.modeler.UMLModeler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;

/**
 * Opens the variability profile and the template model that a verification works on, asking the
 * user for their files, and keeps the profile for the verification to read.
 */
public class Utility {

	public static final Utility INSTANCE = new Utility();

	private IWorkbenchPart part;

	private Profile profile;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.part = targetPart;
	}

	/**
	 * Asks for the variability profile's file and opens it; null when cancelled.
	 */
	public Profile openVariabilityProfile() {
		String path = askForFile("Open the Variability Profile");
		if (path == null)
			return null;
		profile = UMLModeler.openProfile(path);
		return profile;
	}

	public Profile getProfile() {
		return profile;
	}

	/**
	 * Asks for the template model's file and opens it; null when cancelled.
	 */
	public Model openTemplate() {
		String path = askForFile("Open the Template Model");
		if (path == null)
			return null;
		return UMLModeler.openModel(path);
	}

	private String askForFile(String title) {
		FileDialog dialog = new FileDialog(part.getSite().getShell(), SWT.OPEN);
		dialog.setText(title);
		return dialog.open();
	}
}
