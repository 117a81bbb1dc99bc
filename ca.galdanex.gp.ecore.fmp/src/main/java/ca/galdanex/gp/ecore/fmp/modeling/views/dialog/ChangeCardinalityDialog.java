package ca.galdanex.gp.ecore.fmp.modeling.views.dialog;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a new lower or upper bound of a feature. Only integers are accepted (-1 stands for an
 * unbounded upper bound); whether the bound fits the other one is checked by the action.
 */
public class ChangeCardinalityDialog
{
	private Shell parentShell;
	private boolean isMin;
	private boolean runCommand;
	private int newValue;

	public ChangeCardinalityDialog(Shell parentShell, boolean isMin)
	{
		this.parentShell = parentShell;
		this.isMin = isMin;
	}

	/**
	 * Opens the dialog showing the current bound; afterwards getRunCommand tells whether the user
	 * confirmed a value and getNewValue gives it.
	 */
	public void runDialog(int current)
	{
		runCommand = false;
		InputDialog dialog = new InputDialog(parentShell,
				isMin ? "Change Lower Bound" : "Change Upper Bound",
				isMin ? "New lower bound:" : "New upper bound (-1 for unbounded):",
				String.valueOf(current),
				new IInputValidator()
				{
					public String isValid(String newText)
					{
						try
						{
							Integer.parseInt(newText.trim());
							return null;
						}
						catch(NumberFormatException e)
						{
							return "The bound must be an integer.";
						}
					}
				});
		if(dialog.open() == Window.OK)
		{
			newValue = Integer.parseInt(dialog.getValue().trim());
			runCommand = true;
		}
	}

	public boolean getRunCommand()
	{
		return runCommand;
	}

	public int getNewValue()
	{
		return newValue;
	}
}
