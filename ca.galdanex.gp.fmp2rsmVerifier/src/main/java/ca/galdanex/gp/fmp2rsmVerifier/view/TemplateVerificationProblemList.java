package ca.galdanex.gp.fmp2rsmVerifier.view;

import ca.galdanex.gp.fmp2rsmVerifier.utils.VerificationUtility;

import java.util.List;
import java.util.Vector;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.ui.internal.Workbench;

/**
 * The model used for the TemplateValidationProblem view.
 */
public class TemplateVerificationProblemList implements FocusListener {

    /**
     * Replaced wholesale by clear and set, so a reference taken earlier from the getter keeps the
     * old contents.
     */
    protected List listOfTemplateValidationProblems = new Vector();

    protected VerificationProblemsTableViewer tableViewer;

    /**
     * Single shared instance, created lazily by instance().
     */
    protected static TemplateVerificationProblemList templateValidationProblemList = null;

    /**
     * Adds the editor problem to the list of problems.
     */
    public synchronized void addTemplateValidationProblem(final TemplateVerificationProblem templateValidationProblem) {
        // Add the problem to the list.
        listOfTemplateValidationProblems.add(templateValidationProblem);
        // Display the new problem in the graphical view.
        Workbench.getInstance().getDisplay().syncExec(new Runnable() {

            // syncExec blocks the caller until this runs on the UI thread. With no viewer yet, the
            // problem stays in the list, and createTable adds the whole list once the view opens.
            public void run() {
                if (templateValidationProblem != null && tableViewer != null) {
                    tableViewer.add(templateValidationProblem);
                }
            }
        });
    }

    /**
     * Adds the problem to the view only, without adding it to the list.
     */
    protected void addTemplateValidationProblemToView(TemplateVerificationProblem templateValidationProblem) {
        // Expects setTableViewer to have been called.
        tableViewer.add(templateValidationProblem);
    }

    public List getListOftemplateValidationProblems() {
        return listOfTemplateValidationProblems;
    }

    /**
     * Expects setTableViewer to have been called before this runs.
     */
    public void removeTemplateValidationProblem(final TemplateVerificationProblem templateValidationProblem) {
        listOfTemplateValidationProblems.remove(templateValidationProblem);
        Workbench.getInstance().getDisplay().syncExec(new Runnable() {

            public void run() {
                tableViewer.remove(templateValidationProblem);
            }
        });

    }

    /** this is used to remove The problem list items form the view and to empty the list */
    public synchronized void clearTemplateValidationProblems() {
        // The UI thread is only used when there are rows to take out.
        if (listOfTemplateValidationProblems.size() > 0) {
            Workbench.getInstance().getDisplay().syncExec(new Runnable() {

                public void run() {
                    // Runs to completion before the replacement below, so it walks the old items.
                    for (int i = 0; i < listOfTemplateValidationProblems.size(); i++) {
                        if (tableViewer != null && listOfTemplateValidationProblems != null && listOfTemplateValidationProblems.get(i) != null) tableViewer.remove(listOfTemplateValidationProblems.get(i));
                    }
                }
            });
        }
        // A fresh Vector, not a cleared one; lists handed out earlier keep their items.
        listOfTemplateValidationProblems = new Vector();

    }

    /** this is used to set(refresh) The problem list items to the view */
    public synchronized void setTemplateValidationProblemsToView(final List problems) {
        // Old rows leave the view before the new list takes their place.
        if (listOfTemplateValidationProblems.size() > 0) {
            Workbench.getInstance().getDisplay().syncExec(new Runnable() {

                public void run() {
                    if (tableViewer != null) tableViewer.remove(listOfTemplateValidationProblems.toArray());
                }
            });
        }
        // Adopts the caller's list by reference. A null list clears the view without adding
        // anything, leaving an empty list.
        listOfTemplateValidationProblems = problems != null ? problems : new Vector();
        if (listOfTemplateValidationProblems != null) {
            Workbench.getInstance().getDisplay().syncExec(new Runnable() {

                public void run() {
                    // With no viewer yet, createTable adds the list once the view opens.
                    if (tableViewer != null) tableViewer.add(listOfTemplateValidationProblems.toArray());
                }
            });
        }
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized TemplateVerificationProblemList instance() {
        if (templateValidationProblemList == null) {
            templateValidationProblemList = new TemplateVerificationProblemList();
            return templateValidationProblemList;
        }

        return templateValidationProblemList;
    }

    public void focusGained(FocusEvent e) {

    }

    public void focusLost(FocusEvent e) {
        // Leaving the table drops the red highlight applied on selection.
        VerificationUtility.removeLastAppliedColors();

    }

    public VerificationProblemsTableViewer getTableViewer() {
        return tableViewer;
    }

    public void setTableViewer(VerificationProblemsTableViewer tableViewer) {
        // The view registers its viewer here in createTable.
        this.tableViewer = tableViewer;
    }
}
