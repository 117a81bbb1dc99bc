/*
 * Queues a runnable on the SWT display before the dialog opens; while runDialog spins the event
 * loop it finds the dialog, types two values, records the OK button's enabled state after each,
 * then presses OK and closes the dialog, and the assertions check those states and the dialog's
 * results.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Assume;
import org.junit.Test;

/**
 * The bound dialog refuses text that is not an integer (its OK stays disabled) and gives the
 * integer typed. Needs an X display (Xvfb); skipped without one.
 */
public class ChangeCardinalityDialogTest {

	@Test
	public void refusesANonIntegerAndGivesTheIntegerTyped() {
		Assume.assumeNotNull(System.getenv("DISPLAY"));
		final Display display = Display.getDefault();
		final Shell parent = new Shell(display);
		// Lets the lambda write results: slot 0 holds the state after "two", slot 1 after "-1".
		final boolean[] okEnabled = new boolean[2];
		display.asyncExec(() -> {
			// Takes the parent's first child shell, so this must run while the dialog is open.
			Shell dialog = parent.getShells()[0];
			try {
				Text text = findText(dialog);
				Button ok = dialog.getDefaultButton();
				text.setText("two");
				okEnabled[0] = ok.isEnabled();
				text.setText("-1");
				okEnabled[1] = ok.isEnabled();
				// Fires the selection listeners directly to act as a click on OK.
				ok.notifyListeners(SWT.Selection, new Event());
			} finally {
				// never leave the modal dialog open
				if (!dialog.isDisposed()) {
					dialog.close();
				}
			}
		});
		try {
			ChangeCardinalityDialog dialog = new ChangeCardinalityDialog(parent, false);
			dialog.runDialog(1);
			assertFalse("OK enabled for 'two'", okEnabled[0]);
			assertTrue("OK disabled for '-1'", okEnabled[1]);
			assertTrue(dialog.getRunCommand());
			assertEquals(-1, dialog.getNewValue());
		} finally {
			parent.dispose();
		}
	}

	/**
	 * Depth-first search of nested composites; returns the first Text found, or null when there is
	 * none.
	 */
	private static Text findText(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text) {
				return (Text) child;
			}
			if (child instanceof Composite) {
				Text text = findText((Composite) child);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
