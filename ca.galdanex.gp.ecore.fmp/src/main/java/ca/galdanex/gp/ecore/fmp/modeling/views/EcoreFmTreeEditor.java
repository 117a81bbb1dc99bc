package ca.galdanex.gp.ecore.fmp.modeling.views;

import ca.galdanex.gp.ecore.fmp.modeling.provider.FeatureItemProvider;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.GroupRepresentation;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.ui.celleditor.ExtendedTreeEditor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Tree editor that renames the Ecore class, package or structural feature
 * behind a tree item.
 */
public class EcoreFmTreeEditor extends ExtendedTreeEditor {

	/** The editing domain. */
	private EditingDomain editingDomain;

	/** The class or package to rename. */
	private ENamedElement classOrPackage = null;

	/** The structural feature to rename. */
	private ENamedElement structuralFeature = null;
	/** The cell editor. */
	private CellEditor cellEditor;

	/** The listener attached to the cell editor. */
	private ICellEditorListener editorListener;

	/** The old name. */
	private Object editValue;

	/**
	 * Constructs a EcoreFmTreeEditor.
	 * 
	 * @param tree
	 *            the parent tree object
	 */
	public EcoreFmTreeEditor(Tree tree) {
		super(tree);

		createEditorListener();
	}

	/**
	 * Sets up the cell editor and listeners on the cell editor.
	 * 
	 * @param treeItem
	 *            the tree item
	 */
	protected void editItem(TreeItem treeItem) {
		Object object = treeItem.getData();
		// Both targets are cleared on each edit, so a rename never acts on an element chosen in an
		// earlier edit.
		classOrPackage = null;
		structuralFeature = null;
		if (object instanceof Feature) {

			Feature feature = (Feature) object;

			// The class representations point to a class and its containing reference; attribute
			// and reference point only to a structural feature. Other values select nothing, and
			// the method then returns without editing.
			switch (feature.getRepresentation().getValue()) {

			// representations backed by a class and its containing reference
			case FeatureRepresentation.CLASS:
			case FeatureRepresentation.CLASS_ATTRIBUTE:
			case FeatureRepresentation.CLASS_REFERENCE:
				EReference ref = feature.getEcoreContainingFeature();
				EClass eClass = feature.getEcoreClass();
				// With no containing reference, the class itself is renamed.
				if(ref==null){
					classOrPackage=eClass;
					break;
				}
				EClass refType = ref.getEReferenceType();

				// A null class leaves classOrPackage null, so when the reference exists but the
				// class does not, nothing is edited.
				if (eClass == null) {
					classOrPackage=eClass;
					break;
				}
				if (eClass.equals(refType)) {
					// When the class is exactly the reference type and has no subtypes, the
					// reference is renamed. When subtypes exist, the class is renamed, because the
					// reference is shared across them.
					if (EcoreFmUtil.getInstance().getSubTypeList(eClass)
							.isEmpty())
						structuralFeature = ref;
					else {
						classOrPackage = eClass;
					}
				}
				else {
					classOrPackage = eClass;

				}
				break;
			// representations backed by a structural feature
			case FeatureRepresentation.ATTRIBUTE:
			case FeatureRepresentation.REFERENCE:
				structuralFeature = feature.getEcoreStructuralFeature();
				break;
			}
		} else if (object instanceof FeatureGroup) {
			FeatureGroup featureGroup = (FeatureGroup) object;

			switch (featureGroup.getRepresentation().getValue()) {
			case GroupRepresentation.DERIVED:
				structuralFeature=featureGroup.getEcoreStructuralFeature();
				break;
			case GroupRepresentation.ANNOTATED:
				classOrPackage = featureGroup.getEcoreClass();
				break;
			}
		} else if (object instanceof ENamedElement) {
			classOrPackage = (ENamedElement) object;
		}
	
		if(classOrPackage != null || structuralFeature != null){
			// The class or package wins over the structural feature when choosing the element
			// whose name is shown and whose property descriptor is used.
			ENamedElement elem = classOrPackage != null ? classOrPackage : structuralFeature; 
			ItemProviderAdapter itemProvider=null;
			// The first item provider that is not a FeatureItemProvider is used, so the Name
			// descriptor comes from the Ecore element's own provider and not from the
			// feature-model adapter.
			for (Object adapter : elem.eAdapters()){
				 if ((adapter instanceof ItemProviderAdapter) &&
						 
						 !(adapter instanceof FeatureItemProvider)){
					 itemProvider=(ItemProviderAdapter)adapter;
					 break;
				 }
			 }
			
			if(itemProvider==null)
				return;
			// The lookup uses the id "name"; if no such descriptor exists, no editor opens.
			IItemPropertyDescriptor itemPropertyDescriptor = itemProvider.getPropertyDescriptor(
					elem, "name");
			if (itemPropertyDescriptor == null)
				return;
	
		PropertyDescriptor propertyDescriptor = new PropertyDescriptor(elem,
				itemPropertyDescriptor);
	
		cellEditor = propertyDescriptor.createPropertyEditor(tree);
	
		cellEditor.activate();
	
		Control control = cellEditor.getControl();
	
		// If the editor has no control, it is deactivated and dropped, so applyEditorValue sees a
		// null editor and does nothing.
		if (control == null) {
			cellEditor.deactivate();
			cellEditor = null;
			return;
		}
	
		cellEditor.addListener(editorListener);
	
		CellEditor.LayoutData layoutData = cellEditor.getLayoutData();
		// The editor's own layout data is copied onto this tree editor before setEditor places the
		// control.
		horizontalAlignment = layoutData.horizontalAlignment;
		grabHorizontal = layoutData.grabHorizontal;
		minimumWidth = layoutData.minimumWidth;
	
		setEditor(control, treeItem);
	
		cellEditor.setFocus();
	
		// The old name is stored to compare against on apply; an unchanged value neither runs a
		// command nor closes the editor.
		editValue = elem.getName();
		cellEditor.setValue(editValue);
	
		if (cellEditor.isSelectAllEnabled()) {
			cellEditor.performSelectAll();
		}
	}
	}
	/**
	 * Create the editor listener.
	 */
	private void createEditorListener() {
		// The constructor calls this method before setEditingDomain can run, so editingDomain is
		// still null here; the listener reads the field only later, when the edit is applied.
		editorListener = new ICellEditorListener() {
			public void cancelEditor() {
				deactivateCellEditor();
			}

			public void editorValueChanged(boolean oldValueIsValid,
					boolean newValueIsValid) {
				// nothing to do
			}

			public void applyEditorValue() {
				if (cellEditor == null)
					return;

				if (!cellEditor.isValueValid()) {
					return;
				}
				assert editingDomain != null;

				String newValue = (String) cellEditor.getValue();

				boolean changed;

				if (editValue == null) {
					// A null old name counts as changed for any non-null new value.
					changed = newValue != null;
				} else {
					changed = !editValue.equals(newValue);
				}

				if (changed) {
					Command pkgClsCommand=null;
					Command structuralFeatureCommand=null;
					if (classOrPackage != null)
						pkgClsCommand=new SetCommand(editingDomain, classOrPackage,
								EcorePackage.eINSTANCE
								.getENamedElement_Name(), newValue);
					if (structuralFeature != null){
						// structural feature names start in lower case
						String newFeatureName = (newValue == null || newValue.isEmpty()) ? newValue
								: newValue.substring(0,1).toLowerCase() + newValue.substring(1);
						structuralFeatureCommand=new SetCommand(editingDomain, structuralFeature,
								EcorePackage.eINSTANCE
								.getENamedElement_Name(), newFeatureName);
					}
					
					// When both commands can run, they are put into one compound command, so a
					// single undo reverts both renames. Otherwise whichever command can run is
					// executed by itself.
					if (pkgClsCommand != null && structuralFeatureCommand!=null
							&& pkgClsCommand.canExecute() && structuralFeatureCommand.canExecute()){
						CompoundCommand cc = new CompoundCommand();
						cc.append(pkgClsCommand);
						cc.append(structuralFeatureCommand);
						editingDomain.getCommandStack().execute(cc);
					}
					else if(pkgClsCommand != null && pkgClsCommand.canExecute()){
						editingDomain.getCommandStack().execute(pkgClsCommand);	
					}
					else if(structuralFeatureCommand != null && structuralFeatureCommand.canExecute())
						editingDomain.getCommandStack().execute(structuralFeatureCommand);
					
					deactivateCellEditor();
				}
			}

		};
	}

	/**
	 * Deactivates the current cell editor.
	 */
	void deactivateCellEditor() {
		// The control is detached from the tree before the editor is deactivated; this is safe to
		// call even when no editor is active.
		setEditor(null, null);

		if (cellEditor != null) {
			cellEditor.deactivate();
			cellEditor.removeListener(editorListener);

			cellEditor = null;
		}
	}

	/**
	 * Sets the editing domain to be used by this tree editor.
	 * 
	 * @param editingDomain
	 *            the editing domain
	 */
	public void setEditingDomain(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}
}
