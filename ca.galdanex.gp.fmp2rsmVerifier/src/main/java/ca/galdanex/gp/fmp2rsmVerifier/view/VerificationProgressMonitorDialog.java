/*
 * Wraps JFace's ProgressMonitorDialog unchanged, passing the given parent shell straight to it.
 */
package ca.galdanex.gp.fmp2rsmVerifier.view;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog to show during verification.
 */
public class VerificationProgressMonitorDialog extends ProgressMonitorDialog {

    public VerificationProgressMonitorDialog(Shell shell) {
        super(shell);
    }

}
