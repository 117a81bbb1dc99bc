package ca.galdanex.gp.ecore.fmp.configuration.wizard;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

/**
 * Asks the user for the value of an attribute on a single page. After the dialog closes,
 * getReturnValue gives the value typed on the page, converted by the attribute's data type, or
 * the string "WIZARDCANCELED" when the wizard was cancelled; it is never null.
 */
public class EcoreFmpAttributeValueWizard extends Wizard {

	public static final String WIZARD_CANCELED = "WIZARDCANCELED";

	private IWorkbench workbench;

	private EAttribute attribute;

	private EcoreFmpAttributeValuePage page;

	/**
	 * Until the wizard finishes, the value is the cancel marker, so closing the dialog in any
	 * other way also reports a cancel.
	 */
	private Object returnValue = WIZARD_CANCELED;

	public EcoreFmpAttributeValueWizard() {
		super();
		setWindowTitle("Attribute Value");
	}

	public void init(IWorkbench workbench, EAttribute attribute) {
		this.workbench = workbench;
		this.attribute = attribute;
	}

	public void addEcoreFmpTypeSelectionWizardPage(EcoreFmpAttributeValuePage page) {
		this.page = page;
		addPage(page);
	}

	/**
	 * The page only completes with a value that its attribute's data type accepts.
	 */
	@Override
	public boolean performFinish() {
		returnValue = page.getValue();
		return true;
	}

	@Override
	public boolean performCancel() {
		returnValue = WIZARD_CANCELED;
		return true;
	}

	public Object getReturnValue() {
		return returnValue;
	}
}
