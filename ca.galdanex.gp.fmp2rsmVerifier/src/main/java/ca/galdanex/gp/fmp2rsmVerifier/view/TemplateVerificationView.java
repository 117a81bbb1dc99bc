/*
 * Shows verification problems from the shared TemplateVerificationProblemList singleton in a
 * four-column, single-selection table. createTable registers this view's viewer with that list, so
 * problems the list adds, removes or clears later appear in the table through its syncExec calls.
 * When linking is on, selecting one row colors that problem's main element and other elements red
 * through VerificationUtility. A toolbar check action flips linking. The viewer is created in
 * createPartControl, and createPopUpMenu and dispose both rely on it, so both must come after
 * createPartControl.
 */
package ca.galdanex.gp.fmp2rsmVerifier.view;

import ca.galdanex.gp.fmp2rsmVerifier.utils.VerificationUtility;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.internal.UIPlugin;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.navigator.ResourceNavigatorMessages;

/**
 * This call represents view for the model validation problems. It has a table viewer shows the a list of template validation problems.
 * 
 */
public class TemplateVerificationView extends ViewPart implements ISelectionChangedListener, IMenuListener, ISelectionProvider {

    public static final String PROBLEM_DESCRIBTION_COLUMN_HEADER = "Problem describtion";

    public static final String NUMBER_OF_INVALID_CONFIGURATIONS_COLUMN_HEADER = "No. of incorrect conf.";

    public static final String INVALID_CONFIGURATION_EXAMPLE_COLUMN_HEADER = "Example of incorrect configuration";

    public static final String ICON = "";

    /**
     * The order must match the column indices in
     * TemplateVerificationProblemLabelProvider.getColumnText: 0 icon, 1 instance count, 2 message,
     * 3 example. Reordering here mislabels the columns.
     */
    protected static final String[] templateVerificationProblemsColumnNames = new String[] { ICON, NUMBER_OF_INVALID_CONFIGURATIONS_COLUMN_HEADER, PROBLEM_DESCRIBTION_COLUMN_HEADER, INVALID_CONFIGURATION_EXAMPLE_COLUMN_HEADER, };

    protected TemplateVerificationProblemList templateValidationProblemList;

    protected VerificationProblemsTableViewer templateValidationProblemTableViewer;

    protected IPartListener listener;

    protected TemplateVerificationProblemLabelProvider templateValidationProblemLabelProvider;

    protected int dndOperations = DND.DROP_MOVE;

    protected Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };

    protected Action toggleLinkingAction;

    /**
     * Starts true, so a row selection colors elements as soon as the view opens, until the toolbar
     * toggle turns linking off.
     */
    protected boolean linked = true;

    public void createPartControl(Composite parent) {
        // The table is built first so that the viewer exists for later calls such as
        // createPopUpMenu.
        createTable(parent);
        addLinkButton();
    }

    protected void addLinkButton() {
        // The label and tooltip come from ResourceNavigatorMessages keys. As a check-box action,
        // its checked state and the linked flag are flipped together on each press.
        toggleLinkingAction = new Action(ResourceNavigatorMessages.getString("ToggleLinkingAction.text"), IAction.AS_CHECK_BOX) {

            public void run() {
                linked = !linked;
            }
        };
        // Makes the button's first state match linked, so the two stay in step as run flips
        // linked.
        toggleLinkingAction.setChecked(linked);

        toggleLinkingAction.setToolTipText(ResourceNavigatorMessages.getString("ToggleLinkingAction.toolTip"));
        // Resolved by getImageDescriptor to icons/full/elcl16/synced.png in the org.eclipse.ui
        // bundle.
        toggleLinkingAction.setImageDescriptor(getImageDescriptor("elcl16/synced.png")); //$NON-NLS-1$
        IActionBars bars = getViewSite().getActionBars();
        bars.getToolBarManager().add(toggleLinkingAction);
    }

    protected ImageDescriptor getImageDescriptor(String relativePath) {
        return UIPlugin.imageDescriptorFromPlugin("org.eclipse.ui", "icons/full/" + relativePath);
    }

    protected void createTable(Composite parent) {
        // SWT.SINGLE lets only one row be selected, so selectionChanged's one-element check
        // matches every normal row selection.
        Table templateValidationProblemsTable = new Table(parent, SWT.SINGLE);

        // Filling and grabbing space in both directions lets the table take the whole view when
        // the parent uses a GridLayout.
        GridData tableGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        tableGridData.grabExcessHorizontalSpace = true;
        tableGridData.grabExcessVerticalSpace = true;

        templateValidationProblemsTable.setLayoutData(tableGridData);
        templateValidationProblemsTable.setHeaderVisible(true);
        templateValidationProblemsTable.setLinesVisible(true);

        TableColumn iconColumn = new TableColumn(templateValidationProblemsTable, SWT.LEFT | SWT.SINGLE);
        // Widths are in pixels. The last column is 1500 wide so long configuration examples are
        // not cut off.
        iconColumn.setWidth(18);
        iconColumn.setText(templateVerificationProblemsColumnNames[0]);

        TableColumn templateValidationInstancesNumberColumn = new TableColumn(templateValidationProblemsTable, SWT.LEFT | SWT.SINGLE);
        templateValidationInstancesNumberColumn.setWidth(100);
        templateValidationInstancesNumberColumn.setText(templateVerificationProblemsColumnNames[1]);

        TableColumn templateValidationProblemColumn = new TableColumn(templateValidationProblemsTable, SWT.LEFT | SWT.SINGLE);
        templateValidationProblemColumn.setWidth(600);
        templateValidationProblemColumn.setText(templateVerificationProblemsColumnNames[2]);

        TableColumn templateValidationProblemValueColumn = new TableColumn(templateValidationProblemsTable, SWT.LEFT | SWT.SINGLE);
        templateValidationProblemValueColumn.setWidth(1500);
        templateValidationProblemValueColumn.setText(templateVerificationProblemsColumnNames[3]);

        templateValidationProblemTableViewer = new VerificationProblemsTableViewer(templateValidationProblemsTable);
        // The hash lookup maps elements to table items for faster add and remove by element.
        // TemplateVerificationProblem does not override equals or hashCode, so elements match by
        // identity.
        templateValidationProblemTableViewer.setUseHashlookup(true);
        templateValidationProblemTableViewer.setColumnProperties(templateVerificationProblemsColumnNames);

        templateValidationProblemTableViewer.addSelectionChangedListener(this);

        // Because the list is a process-wide singleton, problems added before the view opened are
        // still held and are shown below.
        templateValidationProblemList = TemplateVerificationProblemList.instance();
        templateValidationProblemLabelProvider = new TemplateVerificationProblemLabelProvider(templateValidationProblemList);
        templateValidationProblemTableViewer.setLabelProvider(templateValidationProblemLabelProvider);

        // Once registered, the list's add, remove and clear methods update this table on the
        // display thread.
        templateValidationProblemList.setTableViewer(templateValidationProblemTableViewer);
        templateValidationProblemTableViewer.add(templateValidationProblemList.getListOftemplateValidationProblems().toArray());
        // The list is the focus listener. When focus leaves the table, its focusLost calls
        // removeLastAppliedColors, dropping the red highlights.
        templateValidationProblemsTable.addFocusListener(templateValidationProblemList);

    }

    protected MenuManager menuManager = null;

    /**
     * Call this only after createPartControl, because it needs the viewer's table. The manager
     * keeps its items between showings, and menuAboutToShow adds none, so the menu holds only what
     * is added to menuManager.
     */
    public void createPopUpMenu(CommandStack commandStack) {
        menuManager = new MenuManager("#templateVerificationProblems");
        menuManager.setRemoveAllWhenShown(false);
        menuManager.addMenuListener(this);
        Menu menu = menuManager.createContextMenu(templateValidationProblemTableViewer.getTable());
        templateValidationProblemTableViewer.getTable().setMenu(menu);

    }

    public void setFocus() {

    }

    /**
     * Keeps only the latest listener, and dispose removes it from the page.
     */
    public void addPartListener(IPartListener listener) {
        this.listener = listener;
        getSite().getPage().addPartListener(listener);
    }

    /**
     * Only a single selected row is handled, and only while the view is linked; anything else
     * leaves the current colors alone.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        ISelectionProvider provider = event.getSelectionProvider();
        if (linked && provider instanceof TableViewer) {
            ISelection selection = event.getSelection();
            if ((selection instanceof IStructuredSelection)) {
                IStructuredSelection structured = (IStructuredSelection) selection;
                if (structured.size() == 1) {

                    // apply the Color
                    TemplateVerificationProblem problem = (TemplateVerificationProblem) structured.getFirstElement();

                    // The previous highlights are cleared first, so only the selected problem's
                    // elements stay red.
                    VerificationUtility.removeLastAppliedColors();
                    VerificationUtility.applyColor(problem.getMainElement(), VerificationUtility.RED);

                    // otherElements is a raw list, so entries that are not EObjects are skipped
                    // instead of cast.
                    for (int i = 0; i < problem.getOtherElements().size(); i++) {
                        if (problem.getOtherElements().get(i) instanceof EObject) VerificationUtility.applyColor((EObject) problem.getOtherElements().get(i), VerificationUtility.RED);
                    }
                    return;
                }
            }
        }
    }

    public void menuAboutToShow(IMenuManager manager) {

    }

    public void dispose() {
        // Unregisters the part listener before the table and the part are disposed.
        if (listener != null) getSite().getPage().removePartListener(listener);
        templateValidationProblemTableViewer.getTable().dispose();
        super.dispose();

    }

    /**
     * Listener registration is ignored. getSelection just returns whatever setSelection last
     * stored.
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener) {

    }

    private ISelection editorSelection;

    public ISelection getSelection() {
        return editorSelection;
    }

    public void removeSelectionChangedListener(ISelectionChangedListener listener) {

    }

    /**
     * The selection is stored exactly as given. Its items are copied into a new list, with any
     * label provider replaced by its column 2 text.
     */
    public void setSelection(ISelection selection) {
        editorSelection = selection;
        if (selection instanceof IStructuredSelection) {
            ArrayList newSelectionList = new ArrayList();
            Iterator i = ((IStructuredSelection) selection).iterator();
            while (i.hasNext()) {
                Object item = i.next();
                if (item instanceof TemplateVerificationProblemLabelProvider) {
                    newSelectionList.add(((TemplateVerificationProblemLabelProvider) item).getColumnText(null, 2));
                } else {
                    newSelectionList.add(item);
                }
            }

            new StructuredSelection(newSelectionList);

        }
    }

}
