package ca.galdanex.gp.ecore.fmp.configuration.wizard;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page where the value of an attribute is typed. The text is converted by the attribute's
 * data type as it is typed; text that the type refuses leaves the page incomplete with an error
 * message, so the wizard cannot finish with it.
 */
public class EcoreFmpAttributeValuePage extends WizardPage {

	private EAttribute attribute;

	private Text valueText;

	/** The converted value of the text, or null while the text is refused. */
	private Object value;

	public EcoreFmpAttributeValuePage(String pageName, EAttribute attribute) {
		super(pageName);
		this.attribute = attribute;
		setTitle(pageName);
		setDescription("Enter the value of the attribute '" + attribute.getName() + "' ("
				+ attribute.getEAttributeType().getName() + ").");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		Label label = new Label(composite, SWT.NONE);
		label.setText(attribute.getName() + ":");

		valueText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		valueText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate(true);
			}
		});

		// The empty text is checked once without an error message: a string attribute may finish
		// at once, a number must be typed first.
		validate(false);
		setControl(composite);
	}

	private void validate(boolean showError) {
		value = null;
		try {
			value = convertValue(valueText.getText());
		} catch (RuntimeException e) {
			// the data type refuses the text
		}
		if (value == null && showError) {
			setErrorMessage("'" + valueText.getText() + "' is not a valid "
					+ attribute.getEAttributeType().getName() + " value.");
		} else {
			setErrorMessage(null);
		}
		setPageComplete(value != null);
	}

	/**
	 * Converts the text by the attribute's data type, e.g. "12" gives the Integer 12 for an EInt
	 * attribute. A refused text throws a runtime exception or gives null.
	 */
	public Object convertValue(String text) {
		EDataType dataType = attribute.getEAttributeType();
		return EcoreUtil.createFromString(dataType, text);
	}

	public Object getValue() {
		return value;
	}
}
