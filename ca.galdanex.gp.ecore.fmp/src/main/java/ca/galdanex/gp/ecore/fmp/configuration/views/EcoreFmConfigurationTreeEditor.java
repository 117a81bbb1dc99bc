/*
 * Turns mouse gestures on a feature-model configuration tree into EMF commands that edit the Ecore
 * instance model behind each tree node. A left click in an item's check box area schedules
 * checkItem after the double-click time, and a double click cancels that and runs cloneItem
 * instead. Both choose a command builder by the feature's representation: attribute, reference, or
 * one of the class kinds. A builder may open a value wizard or an instance selection dialog, and a
 * null command means nothing changes. The command runs on the stack set by reconfigure, which must
 * be called before any click because the editing domain, adapter factory and stack are set only
 * there; the root node's children are then refreshed.
 */
package ca.galdanex.gp.ecore.fmp.configuration.views;

import ca.galdanex.gp.ecore.fmp.configuration.provider.ViewRootItemProvider;
import ca.galdanex.gp.ecore.fmp.configuration.views.dialog.SelectInstanceDialog;
import ca.galdanex.gp.ecore.fmp.configuration.wizard.EcoreFmpAttributeValuePage;
import ca.galdanex.gp.ecore.fmp.configuration.wizard.EcoreFmpAttributeValueWizard;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.Node;
import ca.galdanex.gp.fm.impl.FeatureGroupImpl;

import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.ui.celleditor.ExtendedTreeEditor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPartSite;

public class EcoreFmConfigurationTreeEditor extends ExtendedTreeEditor {
	
	private CellEditor cellEditor;
	
	private ICellEditorListener editorListener;
	
	private EditingDomain editingDomain;
	
	/**
	 * Set by mouseDoubleClick so that the mouseUp which ends the double click skips its check
	 * logic; that mouseUp resets it to false.
	 */
	private boolean doubleClick;
	
	private AdapterFactory adapterFactory;
	
	private TreeViewer viewer;

	private IWorkbenchPartSite site;

	/**
	 * Holds the most recent attribute-value wizard dialog; each wizard call replaces it.
	 */
	private WizardDialog dialog;
	
	/**
	 * Command stack of the editing domain given to reconfigure; checkItem and cloneItem run their
	 * command only when it is not null.
	 */
	private CommandStack stack;
	
	/** The check of the last single click, waiting until no double click can follow it. */
	private Runnable pendingCheck;
	
	/**
	 * The viewer is kept so its input can be read after each command to reach the root node. The
	 * cell editor listener is built here, but the editing domain comes later through reconfigure.
	 */
	public EcoreFmConfigurationTreeEditor(TreeViewer treeViewer, IWorkbenchPartSite site) {
		super(treeViewer.getTree());
		this.viewer = treeViewer;
		this.site = site;
		
		createEditorListener();
	}
	
	/**
	 * Toggles a feature on or off in the instance model. Only Node elements whose isCheckable is
	 * true go on. ATTRIBUTE and REFERENCE representations have their own builders, and every other
	 * representation goes to the class builder. A builder returns null when a dialog is cancelled
	 * or a feature group is full, and then nothing runs.
	 */
	protected void checkItem(TreeItem curItem, boolean control){
		assert adapterFactory != null && editingDomain != null;
		Object element = curItem.getData();
		if (element instanceof Node) {
			System.out.println("Check: " + curItem + " (" + ((Node)element).isCheckable() + ")");
			Node item = (Node)element;
			if(!item.isCheckable()){
				return;
			}

			Command checkCommand = null;
			if(element instanceof Feature){
				Feature feature = (Feature)element;
				if(feature.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)){
					checkCommand = getCheckCommandForAnAttribute(feature, ((EAttribute)feature.getEcoreStructuralFeature()));
				}
				else if(feature.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)){
					checkCommand = getCheckCommandForAReference(feature, ((EReference)feature.getEcoreStructuralFeature()));
				}
				else{
					checkCommand = getCheckCommandForAClass(feature);
				}
				if(stack != null && checkCommand != null){
					stack.execute(checkCommand);
					
					// The root node is the first child of the ViewRootItemProvider input;
					// updateChildren runs after every executed command so the tree reflects the
					// changed model.
					Object root = ((ViewRootItemProvider)viewer.getInput()).getChildren(null).toArray()[0];
					((Node)root).updateChildren(true, false);
				}
				
			}
		}
		
	}

	
	
	/**
	 * The Ecore containment belongs to the nearest ancestor that is not a FeatureGroup, so a group
	 * container is skipped one level up. If that ancestor has no instance yet, one is created from
	 * its EClass directly rather than through a command, so undo does not remove it. An unset
	 * containing feature means the feature gets checked; a set one means the feature's instance is
	 * deleted.
	 */
	private Command getCheckCommandForAClass(Feature feature) {
		Command checkCommand = null;
		Node container = (Node)feature.eContainer();
		// A feature without a container yields null, so checkItem runs nothing.
		if(container != null){
			if(container instanceof FeatureGroup){
				container = (Node)container.eContainer();
			}
			
			if(container.getEcoreInstance() == null){
				container.setEcoreInstance(container.getEcoreClass().getEPackage().getEFactoryInstance().create(container.getEcoreClass()));
			}
			if(!container.getEcoreInstance().eIsSet(feature.getEcoreContainingFeature())){
				checkCommand = getCheckCommandForAnUnSetClass(feature, container);
			}
			else{
				checkCommand = DeleteCommand.create(editingDomain, feature.getEcoreInstance());
			}
		}
		return checkCommand;
	}

	/**
	 * Builds a fresh instance of the feature's EClass. The class-reference and class-attribute
	 * representations also need a value for the new instance's own structural feature; any other
	 * representation only sets the instance on the container.
	 */
	private Command getCheckCommandForAnUnSetClass(Feature feature, Node container) {
		Command checkCommand = null;
		EObject newClassInstance = feature.getEcoreClass().getEPackage().getEFactoryInstance().create(feature.getEcoreClass());

		if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)){
			checkCommand = getCheckCommandForAClassReferenceFeature(feature, container, newClassInstance);
		}
		else if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)){
			checkCommand = getCheckCommandForAClassAttributeFeature(feature, container, newClassInstance);
		}
		else{
			checkCommand = new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance);
		}
		return checkCommand;
	}

	/**
	 * The wizard runs first; a cancel gives null and no command. Otherwise the compound sets the
	 * new instance into the container before setting its attribute, so the second set works on an
	 * object that is already in the model.
	 */
	private Command getCheckCommandForAClassAttributeFeature(Feature feature,
			Node container, EObject newClassInstance) {
		Command checkCommand = null;
		Object newValue = getAttributeValueFromAttributeValueWizard(((EAttribute)feature.getEcoreStructuralFeature()));
		if(newValue != null){
			
			checkCommand = new CompoundCommand();
			((CompoundCommand)checkCommand).append(new SetCommand(editingDomain, 
					container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			((CompoundCommand)checkCommand).append(new SetCommand(editingDomain, newClassInstance, feature.getEcoreStructuralFeature(), newValue));
		}
		
		return checkCommand;
	}

	/**
	 * The containment set runs on the stack before the dialog opens, so newClassInstance is in the
	 * model while a reference value is found for it. It is undone right after, and only the
	 * compound command built below stays as the real change.
	 */
	private Command getCheckCommandForAClassReferenceFeature(Feature feature,
			Node container, EObject newClassInstance) {
		Command checkCommand = null;
		Command setContainer = new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance);
		
		editingDomain.getCommandStack().execute(setContainer);
		EObject newValue = getNewOrSelectedReferenceValue(newClassInstance, ((EReference)feature.getEcoreStructuralFeature()));
		editingDomain.getCommandStack().undo();
		
		if(newValue != null){
			
			checkCommand = new CompoundCommand();
			((CompoundCommand)checkCommand).append(new SetCommand(editingDomain, 
					container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			((CompoundCommand)checkCommand).append(new SetCommand(editingDomain, newClassInstance, feature.getEcoreStructuralFeature(), newValue));
		}
		return checkCommand;
	}
	
	/**
	 * A containment reference needs no dialog: a new object of the referenced type is created.
	 * Otherwise the user picks an existing instance of the reference's type in
	 * SelectInstanceDialog, with ecoreInstance passed as the context; the result may be null.
	 */
	private EObject getNewOrSelectedReferenceValue(EObject ecoreInstance,
			EReference reference) {
		EObject newValue;
		if(reference.isContainment()){
			newValue = reference.getEReferenceType().getEPackage().getEFactoryInstance().create(reference.getEReferenceType());
		}
		else{
			SelectInstanceDialog dialog = new SelectInstanceDialog(site.getShell(), adapterFactory);
			newValue = dialog.selectInstance(ecoreInstance, reference.getEType());
		}
		return newValue;
	}

	/**
	 * A feature with no instance of its own borrows its parent node's instance. If the reference
	 * is already set, checking removes it: a containment value is deleted, and a non-containment
	 * reference is unset. If it is unset and the feature sits in a FeatureGroupImpl that reports
	 * itself full, null is returned, so no further member of that group can be checked.
	 */
	private Command getCheckCommandForAReference(Feature feature,
			EReference reference) {
		Command checkCommand = null;
			if(feature.getEcoreInstance() == null){
				feature.setEcoreInstance(((Node)feature.eContainer()).getEcoreInstance());
			}
			if(feature.getEcoreInstance().eIsSet(reference)){
				if(reference.isContainment()){
					checkCommand = DeleteCommand.create(editingDomain, feature.getEcoreInstance().eGet(reference));
				}
				else{
					checkCommand = new SetCommand(editingDomain, feature.getEcoreInstance(), reference, SetCommand.UNSET_VALUE);
				}
			}
			else{
				if(feature.eContainer() instanceof FeatureGroupImpl){
					if(((FeatureGroupImpl)feature.eContainer()).isFeatureGroupIsFull()){
						return null;
					}
				}
				EObject newValue = getNewOrSelectedReferenceValue(feature.getEcoreInstance(), reference);
					
					if(newValue != null){
						checkCommand = new SetCommand(editingDomain, feature.getEcoreInstance(), reference, newValue);
					}
			}
		return checkCommand;
	}

	/**
	 * Mirrors the reference case: a set attribute is unset, and an unset one inside a full feature
	 * group gives null. Example: an attribute whose default value is a Boolean and whose current
	 * value is false gets a set to true with no wizard. Any other attribute gets its value from
	 * the wizard, and a cancelled wizard gives null, which is then set as the value.
	 */
	private Command getCheckCommandForAnAttribute(Feature feature,
			EAttribute attribute) {
		
		if(feature.getEcoreInstance() == null){
			feature.setEcoreInstance(((Node)feature.eContainer()).getEcoreInstance());
		}
		if(feature.getEcoreInstance().eIsSet(attribute)){
			return new SetCommand(editingDomain, feature.getEcoreInstance(), attribute, SetCommand.UNSET_VALUE);
		}
		else{
			if(feature.eContainer() instanceof FeatureGroupImpl){
				if(((FeatureGroupImpl)feature.eContainer()).isFeatureGroupIsFull()){
					return null;
				}
			}
			// The test is on the default value, not the attribute type, so an attribute whose
			// default value is null goes to the wizard.
			if(attribute.getDefaultValue() instanceof java.lang.Boolean){
				if(((Boolean)feature.getEcoreInstance().eGet(attribute))){
					return new SetCommand(editingDomain, feature.getEcoreInstance(), attribute, new Boolean(false));
				}
				else{
					return new SetCommand(editingDomain, feature.getEcoreInstance(), attribute, new Boolean(true));
				}
			}
			else{
				Object returnValue = getAttributeValueFromAttributeValueWizard(attribute);

				if(returnValue == null){
					return new SetCommand(editingDomain, feature.getEcoreInstance(), attribute, null);
				}
				else{
					return new SetCommand(editingDomain, feature.getEcoreInstance(), attribute, returnValue);
				}
			}
		}		
	}
	
	
	
	/**
	 * Builds a wizard with a single value page for the attribute and opens it in a WizardDialog on
	 * the site's shell. open blocks until the dialog closes, so the wizard's return value is read
	 * only after the user has finished.
	 */
	private Object getAttributeValueFromAttributeValueWizard(
			EAttribute attribute) {
		EcoreFmpAttributeValueWizard wizard = new EcoreFmpAttributeValueWizard();
		wizard.init(site.getWorkbenchWindow().getWorkbench(), attribute);
		
		EcoreFmpAttributeValuePage main = new EcoreFmpAttributeValuePage("Attribute Value Selection", attribute);
		wizard.addEcoreFmpTypeSelectionWizardPage(main);
		this.dialog = new WizardDialog(site.getShell(), wizard);
		this.dialog.create();
		this.dialog.open();
		
		// A cancelled wizard reports the WIZARD_CANCELED marker, which is turned into null here.
		// The wizard must always leave a non-null return value, because equals is called on it.
		return (wizard.getReturnValue().equals(EcoreFmpAttributeValueWizard.WIZARD_CANCELED) ? null : wizard.getReturnValue());
	}

	/**
	 * Adds another occurrence of a feature instead of toggling one. Only clonable Node elements go
	 * on, with the same dispatch by representation as checkItem, and a null command likewise means
	 * nothing runs.
	 */
	protected void cloneItem(TreeItem curItem, MouseEvent event){
		assert adapterFactory != null && editingDomain != null;
		Object element = curItem.getData();
		if (element instanceof Node) {
			System.out.println("Clone: " + curItem + " (" + ((Node)element).isClonable() + ")");
			Node item = (Node)element;
			if(!item.isClonable()){
				return;
			}

			Command cloneCommand = null;
			
			if(element instanceof Feature){
				Feature feature = (Feature)element;
				if(feature.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)){
					cloneCommand = getCloneCommandForAnAttribute(feature);
				}
				else if(feature.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)){
					cloneCommand = getCloneCommandForAReference(feature);
				}
				else{
					cloneCommand = getCloneCommandForAClass(feature);
				}
				if(stack != null && cloneCommand != null){
					stack.execute(cloneCommand);
					
					Object root = ((ViewRootItemProvider)viewer.getInput()).getChildren(null).toArray()[0];
					((Node)root).updateChildren(true, false);
				}
			}
		}
		
	}
	
	
	/**
	 * Uses the same container lookup and lazy container instance as the check path. getMax decides
	 * how the new instance is attached. Example: with max 1 a SetCommand replaces any current
	 * value of the containing feature; with any other max an AddCommand appends the instance to
	 * it.
	 */
	private Command getCloneCommandForAClass(Feature feature) {
		Command cloneCommand = null;
		Node container = (Node)feature.eContainer();
		if(container != null){
			if(container instanceof FeatureGroup){
				container = (Node)container.eContainer();
			}
			
			if(container.getEcoreInstance() == null){
				container.setEcoreInstance(container.getEcoreClass().getEPackage().getEFactoryInstance().create(container.getEcoreClass()));
			}
			EObject newClassInstance = feature.getEcoreClass().getEPackage().getEFactoryInstance().create(feature.getEcoreClass());
			if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)){
				cloneCommand = getCloneCommandForAClassReferenceFeature(feature, container, newClassInstance);
			}
			else if(feature.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)){
				cloneCommand = getCloneCommandForAClassAttributeFeature(feature, container, newClassInstance);
			}
			else{
				if(feature.getMax() == 1){
					cloneCommand = new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance);
				}
				else{
					cloneCommand = new AddCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance);
				}
			}
		}
		return cloneCommand;
	}

	/**
	 * A cancelled wizard gives null before anything is built. Otherwise the set or add of the new
	 * instance comes before the set of its attribute, chosen by getMax as in the plain class case.
	 */
	private Command getCloneCommandForAClassAttributeFeature(Feature feature,
			Node container, EObject newClassInstance) {
		Command cloneCommand = null;
		Object newValue = getAttributeValueFromAttributeValueWizard(((EAttribute)feature.getEcoreStructuralFeature()));
		if(newValue != null){
			
			cloneCommand = new CompoundCommand();
			if(feature.getMax() == 1){
				((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			}
			else{
				((CompoundCommand)cloneCommand).append(new AddCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			}
			((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, newClassInstance, feature.getEcoreStructuralFeature(), newValue));
		}
		return cloneCommand;
	}

	private Command getCloneCommandForAClassReferenceFeature(Feature feature,
			Node container, EObject newClassInstance) {
		Command cloneCommand = null;
		Command setContainer = new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance);
		
		// The new instance is set on the container for a moment while the reference value is
		// chosen, then undone; the compound command below applies the set or add again. A set on
		// a many-valued feature does not execute, so only a set that ran is undone.
		editingDomain.getCommandStack().execute(setContainer);
		EObject newValue = getNewOrSelectedReferenceValue(newClassInstance, ((EReference)feature.getEcoreStructuralFeature()));
		if(editingDomain.getCommandStack().getUndoCommand() == setContainer){
			editingDomain.getCommandStack().undo();
		}
		
		if(newValue != null){
			cloneCommand = new CompoundCommand();
			if(feature.getMax() == 1){
				((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			}
			else{
				((CompoundCommand)cloneCommand).append(new AddCommand(editingDomain, container.getEcoreInstance(), feature.getEcoreContainingFeature(), newClassInstance));
			}
			((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, newClassInstance, feature.getEcoreStructuralFeature(), newValue));
		}
		
		return cloneCommand;
	}
	
	/**
	 * A containment reference goes to its own builder. For a non-containment reference, the
	 * container instance's list for the feature is read first, an existing instance is picked in
	 * the dialog with the feature's own instance as context, and the pick is appended to that
	 * list; a cancel gives null.
	 */
	private Command getCloneCommandForAReference(Feature feature) {
		Command cloneCommand = null;
		EReference reference = ((EReference)feature.getEcoreStructuralFeature());
		Node container = (Node) feature.eContainer();
		if(container != null){
			if(container instanceof FeatureGroup){
				container = (Node) container.eContainer();
			}
			
			if(container.getEcoreInstance() == null){
				container.setEcoreInstance(container.getEcoreClass().getEPackage().getEFactoryInstance().create(container.getEcoreClass()));
			}
			
			if(reference.isContainment()){
				cloneCommand = getCloneCommandForAContainmentReference(feature, container, reference);
			}
			else{				
				// The value is cast to EList, so this path needs a many-valued feature.
				EList previousContents = ((EList) container.getEcoreInstance().eGet(feature.getEcoreStructuralFeature()));
				SelectInstanceDialog dialog = new SelectInstanceDialog(site.getShell(), adapterFactory);
				EObject newValue = dialog.selectInstance(feature.getEcoreInstance(), reference.getEType());
				
				if(newValue != null){
					cloneCommand = new AddCommand(editingDomain, previousContents, newValue);
				}
			}
		}
		
		return cloneCommand;
	}

	/**
	 * The list is read through the feature's containing feature, and a new object of the
	 * referenced type is created. A type with no structural feature named like itself is simply
	 * appended. If that feature is a reference, its value comes from the selection logic; if it is
	 * an attribute, the value comes from the wizard. In either case a null value gives no command.
	 */
	private Command getCloneCommandForAContainmentReference(Feature feature,
			Node container, EReference reference) {
		Command cloneCommand = null;
		EList previousContents = ((EList) container.getEcoreInstance().eGet(feature.getEcoreContainingFeature()));
		EObject newValue = reference.getEReferenceType().getEPackage().getEFactoryInstance().create(reference.getEReferenceType());
		EStructuralFeature specialStructuralFeature = getSpecialStructuralFeature(reference.getEReferenceType());
		
		if(specialStructuralFeature == null){
			cloneCommand = new AddCommand(editingDomain, previousContents, newValue);
		}
		else{
			if(specialStructuralFeature instanceof EReference){
				// the new instance is added only while its reference value is chosen, then undone
				editingDomain.getCommandStack().execute(new AddCommand(editingDomain, previousContents, newValue));
				EObject specialReferenceValue = getNewOrSelectedReferenceValue(newValue, (EReference)specialStructuralFeature);
				// The undo removes the temporary add, so the compound command below is the only
				// change that stays on the stack.
				editingDomain.getCommandStack().undo();
				
				if(specialReferenceValue != null){
					cloneCommand = new CompoundCommand();
					((CompoundCommand)cloneCommand).append(new AddCommand(editingDomain, previousContents, newValue));
					((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, newValue, specialStructuralFeature, specialReferenceValue));
				}
			}
			else if(specialStructuralFeature instanceof EAttribute){
				Object specialAttributeValue = getAttributeValueFromAttributeValueWizard((EAttribute)specialStructuralFeature);
				if(specialAttributeValue != null){
					cloneCommand = new CompoundCommand();
					((CompoundCommand)cloneCommand).append(new AddCommand(editingDomain, previousContents, newValue));
					((CompoundCommand)cloneCommand).append(new SetCommand(editingDomain, newValue, specialStructuralFeature, specialAttributeValue));
				}
			}
		}
		return cloneCommand;
	}
	


	private Command getCloneCommandForAnAttribute(Feature feature) {
		Command cloneCommand = null;
		EAttribute attribute = ((EAttribute)feature.getEcoreStructuralFeature());
		Node container = (Node) feature.eContainer();
		if(container != null){
			if(container instanceof FeatureGroup){
				container = (Node) container.eContainer();
			}
			
			if(container.getEcoreInstance() == null){
				container.setEcoreInstance(container.getEcoreClass().getEPackage().getEFactoryInstance().create(container.getEcoreClass()));
			}
			
			// The wizard opens before the multiplicity test, so a cancel gives null on both
			// branches and no command.
			Object returnValue = getAttributeValueFromAttributeValueWizard(attribute);
			// An attribute with an upper bound above 1 or unbounded is a list, so the value is
			// appended. Otherwise the value replaces the current one.
			if(attribute.getUpperBound() > 1 || attribute.getUpperBound() == ETypedElement.UNBOUNDED_MULTIPLICITY){
				EList previousContents = ((EList) container.getEcoreInstance().eGet(attribute));
				if(returnValue != null){
					cloneCommand = new AddCommand(editingDomain, previousContents, returnValue);
				}
			}
			else{
				if(returnValue != null){
					cloneCommand = new SetCommand(editingDomain, container.getEcoreInstance(), attribute, returnValue);
				}
			}
		}

		return cloneCommand;
	}

	/**
	 * Looks only at the features declared on the class itself, comparing names without regard to
	 * case, and returns the first match. Example: a class named Port with a feature named port
	 * returns that feature; with no match the result is null.
	 */
	private EStructuralFeature getSpecialStructuralFeature(
			EClass referenceType) {

		for (Iterator structIter = referenceType.getEStructuralFeatures().iterator(); structIter.hasNext();) {
			Object structFeature = structIter.next();
			if(((EStructuralFeature)structFeature).getName().equalsIgnoreCase(referenceType.getName())){
				return ((EStructuralFeature)structFeature);
			}
		}
		return null;
	}
	
	/**
	 * Logs the element and returns when the node is not editable; an editable node gets no
	 * command.
	 */
	protected void editItem(TreeItem curItem){
		assert adapterFactory != null && editingDomain != null;
		Object element = curItem.getData();
		if (element instanceof Node) {
			System.out.println("Edit: " + curItem + " (" + ((Node)element).isEditable() + ")");
			Node item = (Node)element;
			if(!item.isEditable()){
				return;
			}
			
		}
		
	}
	
	/**
	 * Cancelling the cell editor deactivates it. Applying a value returns early when there is no
	 * cell editor or its value is not valid.
	 */
	private void createEditorListener() {
		editorListener = new ICellEditorListener() {
			public void cancelEditor() {
				deactivateCellEditor();
			}

			public void editorValueChanged(boolean oldValidState,
					boolean newValidState) {
			}

			public void applyEditorValue() {
				if (cellEditor == null) {
					return;
				}

				if (!cellEditor.isValueValid()) {
					return;
				}
				assert editingDomain != null;
			}
		};
	}

	/**
	 * Clears the tree editor's control first, then deactivates the cell editor and detaches the
	 * listener before dropping the reference, so the listener gets no calls from a detached
	 * editor.
	 */
	void deactivateCellEditor() {
		setEditor(null, null);

		if (cellEditor != null) {
			cellEditor.deactivate();
			cellEditor.removeListener(editorListener);
			cellEditor = null;
		}
	}
	
	/**
	 * Only a left button release that does not end a double click is handled; any other release
	 * only resets doubleClick.
	 */
	public void mouseUp(MouseEvent e) {
		if(e.button == 1 && !doubleClick){
			// Whether Ctrl was held is read from the event's state mask and passed on to
			// checkItem.
			boolean control = (e.stateMask & SWT.CTRL) == SWT.CTRL;
			TreeItem curItem = tree.getItem(new Point(e.x, e.y));
			if(curItem != null){
				Rectangle bounds = curItem.getBounds();
				// A point left of the item's bounds and within 16 pixels of its top counts as the
				// check box area. The check waits for the double-click time, and a double click
				// cancels it, so that a double click clones the item instead of checking it.
				if (e.x < bounds.x && e.y < bounds.y + 16) {
					final TreeItem item = curItem;
					pendingCheck = new Runnable() {
						public void run() {
							// The item may have been disposed while the timer was waiting, for
							// example after a tree refresh, so it is checked first.
							if (!item.isDisposed()) {
								checkItem(item, control);
							}
						}
					};
					tree.getDisplay().timerExec(tree.getDisplay().getDoubleClickTime(), pendingCheck);
				} else if (editTreeItem == curItem){
					editTreeItem = null;
					editItem(curItem) ;
				}
			}
		}
		else{
			doubleClick = false;
		}
	}
	
	/**
	 * The double click is recorded first so the mouseUp that follows is ignored once. timerExec
	 * with -1 cancels the pending check, so a double click in the check box area clones the item
	 * and does not toggle it.
	 */
	public void mouseDoubleClick(MouseEvent e) {
		doubleClick = true;
		if (pendingCheck != null) {
			tree.getDisplay().timerExec(-1, pendingCheck);
			pendingCheck = null;
		}
		TreeItem curItem = tree.getItem(new Point(e.x, e.y));
		if(curItem != null){

			Rectangle bounds = curItem.getBounds();
			if (e.x < bounds.x && e.y < bounds.y + 16) {
				cloneItem(curItem, e);
			}
		}
	}

	/**
	 * Must be called before any click is handled, since the check and clone paths use the domain,
	 * the adapter factory and the stack. The stack is read from the domain, so the temporary
	 * executes and undos in the builders go to the same stack as the final commands.
	 */
	public void reconfigure(EditingDomain domain, AdapterFactory adapterFactory) {
		this.editingDomain = domain;
		this.adapterFactory = adapterFactory;
		this.stack = domain.getCommandStack();
	}
}
