package ca.galdanex.gp.ecore.fmp.presentation;

import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.jface.wizard.Wizard;

/**
 * The wizard of Change Type: its one page lets the user pick the new type of a feature and whether
 * a reference to a class is a containment. The choice is kept only when the wizard finishes, so
 * after a cancel getTypeSelected gives null.
 */
public class EcoreFmpTypeSelectionWizard extends Wizard
{
	private EcoreFmpTypeSelectionWizardPage typeSelectionPage;
	private EClassifier typeSelected;
	private boolean createContainmentReference;

	public EcoreFmpTypeSelectionWizard()
	{
		super();
		setWindowTitle("Change Type");
	}

	public void addEcoreFmpTypeSelectionWizardPage(EcoreFmpTypeSelectionWizardPage page)
	{
		typeSelectionPage = page;
		addPage(page);
	}

	@Override
	public boolean performFinish()
	{
		typeSelected = typeSelectionPage.getTypeSelected();
		createContainmentReference = typeSelectionPage.isContainment();
		return true;
	}

	public EClassifier getTypeSelected()
	{
		return typeSelected;
	}

	public boolean isCreateContainmentReference()
	{
		return createContainmentReference;
	}
}
