package ca.galdanex.gp.fmp2rsmVerifier.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/**
 * An extension of a TableViewer that is the graphical representation of the TemplateValidationProblems view.
 */
public class VerificationProblemsTableViewer extends TableViewer {

    /**
     * Wraps a table whose columns are already created by the caller.
     */
    public VerificationProblemsTableViewer(Table table) {
        super(table);
    }

}
