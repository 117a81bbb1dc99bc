package ca.galdanex.gp.ecore.fmp.modeling.views.action;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.Node;

import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a new name and renames the Ecore elements behind the selected Feature or FeatureGroup;
 * enabled only while a feature model node is selected.
 */
public class RenameFeatureAction extends EcoreFmpAction
{
	private Shell shell;

	public RenameFeatureAction(EditingDomain editingDomain, Shell shell)
	{
		super(editingDomain);
		this.shell = shell;
		setText("Rename Feature");
		setToolTipText("Use this to rename the feature.");
	}

	@Override
	public void run()
	{
		if(getCurrentEObject() == null)
		{
			showMessage("There is no object selected.");
			return;
		}
		if(currentEObject instanceof Node)
		{
			Node node = (Node) currentEObject;
			// The dialog starts with the name of the element the feature shows: its structural
			// feature for the attribute and reference representations, its class otherwise.
			ENamedElement named = node.getEcoreClass();
			if(!(node instanceof Feature)
					|| ((Feature)node).getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
					|| ((Feature)node).getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL))
				named = node.getEcoreStructuralFeature();
			InputDialog dialog = new InputDialog(shell, "Rename Feature", "New name:",
					named == null || named.getName() == null ? "" : named.getName(), null);
			if(dialog.open() == Window.OK)
				node.renameFeature(dialog.getValue(), editingDomain);
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		super.selectionChanged(event);
		// Only feature model nodes can be renamed here; a package keeps its own name editor.
		if(currentEObject instanceof Node)
			return;
		setEnabled(false);
	}
}
