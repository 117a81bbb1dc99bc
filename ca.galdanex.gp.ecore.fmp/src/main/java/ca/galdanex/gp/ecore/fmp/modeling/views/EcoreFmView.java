/*
 * Shows an Ecore model as a tree in which item providers from three adapter factories place
 * feature-model elements next to the Ecore elements, and offers modeling actions on the selected
 * item. When a different Ecore editor becomes active, partActivated takes its editing domain,
 * rebuilds the actions, hooks the context menu, refreshes the feature-model helper for the model's
 * package and sets the tree input. Closing that editor clears this state and hides the view. Tree
 * selections become each action's current object and are mirrored into the editor, with
 * feature-model nodes mapped to their Ecore elements. Each command-stack change refreshes and
 * expands the tree, and a toolbar toggle appends annotations to labels.
 */
package ca.galdanex.gp.ecore.fmp.modeling.views;

import ca.galdanex.gp.ecore.fmp.modeling.provider.FmItemProviderAdapterFactory;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.AddFeatureAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.AddSuperTypeAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ChangeMaxCardinalityAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ChangeMinCardinalityAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ChangeTypeAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.DeleteFeatureAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.EcoreFmpAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.ModifyFeatureGroupAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.RenameFeatureAction;
import ca.galdanex.gp.ecore.fmp.provider.EcoreFmpAdapterFactory;
import ca.galdanex.gp.ecore.fmp.provider.FmEditPlugin;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.Node;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.presentation.EcoreEditor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.emf.edit.ui.view.ExtendedPropertySheetPage;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * It displays the same tree as the Ecore model tree editor, but displays
 * feature diagram elements next to the EClasses
 * And it can do the modeling operation on the model tree
 */
public class EcoreFmView extends ViewPart implements IPartListener,
		ISelectionChangedListener, CommandStackListener {
	/** the main tree view */
	private TreeViewer viewer;
	/** drill down stuff */
	private DrillDownAdapter drillDownAdapter;
	
	/**
	 * The modeling actions are all rebuilt together in makeActions for each newly activated Ecore
	 * editor, and all take the same selected EObject; they stay null until the first editor is
	 * activated.
	 */
	private EcoreFmpAction addFeatureAction;
	private EcoreFmpAction changeTypeAction;
	private EcoreFmpAction deleteFeatureAction;
	private EcoreFmpAction addFeatureGroupAction;
	private EcoreFmpAction renameFeatureAction;
	private EcoreFmpAction chooseSuperTypeAction;
	private EcoreFmpAction changeMaxCardinalityAction;
	private EcoreFmpAction changeMinCardinalityAction;
	

	/**
	 * Editing domain, editor and package of the Ecore editor bound last; partClosed sets all three
	 * back to null when that editor closes.
	 */
	private AdapterFactoryEditingDomain editingDomain;
	private EcoreEditor ecoreEditor;
	/**
	 * Built once in the constructor and shared by the tree's content and label providers,
	 * ChangeTypeAction and the property sheet page.
	 */
	private AdapterFactory adapterFactory;
	private EPackage model;
	/** whether or not we are showing the annotations */
	private boolean showAnnotations;
	
	/**
	 * Created lazily by getPropertySheetPage and then reused, so it keeps the editing domain that
	 * was current at its first request.
	 */
	protected PropertySheetPage propertySheetPage;
	
	protected Collection selectionChangedListeners = new ArrayList();


	/**
	 * Edits cells of the tree; it receives the editing domain on activation and null when the
	 * bound editor closes.
	 */
	private  EcoreFmTreeEditor treeEditor;

	/**
	 * Taken from the site in createPartControl and handed to the actions that are constructed with
	 * a shell.
	 */
	private Shell shell;

	private Action toggleAnnotations;


	/**
	 * The constructor.
	 */
	public EcoreFmView() {
		this.showAnnotations = false;

		// The composed factory serves each requested type from the first factory in this list that
		// supports it, so the order decides which provider wins if two claim the same type.
		List factories = new ArrayList();
		factories.add(new ResourceItemProviderAdapterFactory());
		factories.add(new EcoreFmpAdapterFactory());
		factories.add(new FmItemProviderAdapterFactory());

        adapterFactory = new ComposedAdapterFactory(factories);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		shell = getSite().getShell();
		// SWT.MULTI allows several items to be selected, but selectionChanged only uses the first
		// selected element.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		drillDownAdapter = new DrillDownAdapter(viewer); 

		viewer.setContentProvider(new AdapterFactoryContentProvider(
				adapterFactory));
		viewer.setLabelProvider(new AdapterFactoryLabelProvider(
				adapterFactory) {
			// Routing through getColumnText gives the tree and any column-based caller the same
			// text, including appended annotations.
			public String getText(Object object) {
				//append the annotations of the item when they are shown
				return getColumnText(object, 0);
			}

			// Starts from the item provider's text, then picks an Ecore element to read
			// annotations from and, for class features, an EClass whose own and inherited
			// annotations are added too; columnIndex is not used.
			public String getColumnText(Object object, int columnIndex) {
				String label = super.getText(object);
				Object takeAnnotationsFrom = object;
				EClass ofEClass = null;

				if (object instanceof Feature) {
					Feature feature = (Feature) object;
					
					// The representation picks which Ecore element supplies the annotations: the
					// class representations read the containing reference, attribute and
					// reference read the structural feature, and any other value keeps the
					// feature itself.
					switch (feature.getRepresentation().getValue()) {
					case FeatureRepresentation.CLASS:
					case FeatureRepresentation.CLASS_ATTRIBUTE:
					case FeatureRepresentation.CLASS_REFERENCE:
						takeAnnotationsFrom = feature.getEcoreContainingFeature();
						//as annotations from class elements are shown on both superior and subtype, this elements are not shown
						ofEClass = feature.getEcoreClass();
						// Inherited class annotations are dropped only when the reference is typed
						// by the feature's own class, that class has no subtypes and the
						// containing reference carries annotations itself; a reference to a class
						// with no subclasses then shows only the reference's annotations.
						if (takeAnnotationsFrom != null && 
							ofEClass.equals(feature.getEcoreContainingFeature().getEReferenceType()) &&
								EcoreFmUtil.getInstance().getSubTypeList(ofEClass).isEmpty() &&
									!getAllEAnnotations(feature.getEcoreContainingFeature()).isEmpty()
							) {
							ofEClass = null;
						}
						break;
					case FeatureRepresentation.ATTRIBUTE:
					case FeatureRepresentation.REFERENCE:
						// Attribute and reference features read annotations from their structural
						// feature and add no class annotations.
						takeAnnotationsFrom = feature.getEcoreStructuralFeature();
						break;
					}					
				}

				// With annotations hidden, or when the chosen source is not an EModelElement (such
				// as a null containing reference), the provider's plain text is returned.
				if (showAnnotations && takeAnnotationsFrom instanceof EModelElement) {
					
					EModelElement ecoreElement = (EModelElement) takeAnnotationsFrom;
					// A separate list is filled so that adding inherited annotations leaves the
					// element's own annotation list in the model untouched.
					EList annotations = new BasicEList();
					annotations.addAll(ecoreElement.getEAnnotations());
					
					// ofEClass is set only in the class branches and may have been cleared above.
					if( ofEClass != null){
						//add inherited annotations
						annotations.addAll(getAllEAnnotations(ofEClass));
					}
					
					if (annotations.isEmpty()) {
						return label;
					}

					// Each remaining annotation is appended after a space in list order, so a
					// label followed by two shown annotations reads as the label, a space, the
					// first description, a space and the second.
					for (Object item : annotations) {
						EAnnotation annotation = (EAnnotation) item;
						// don't display annotations with these keys because they get displayed elsewhere
						if (annotation.getSource().equals("featureGroup") ||
							annotation.getSource().equals("essential") ||
							annotation.getSource().equals("key") ||
							annotation.getSource().equals("parentKey") ||
							annotation.getSource().equals("indexKey")) {
							continue;
						}
						label += " " + describeAnnotation(annotation);
					}
				}
				return label;
			}

			// Returns the element's own annotations, followed for an EClass by those of every type
			// in getEAllSuperTypes; a null element gives an empty list.
			private ArrayList<EAnnotation> getAllEAnnotations(EModelElement modelElement) {	
				ArrayList<EAnnotation> result = new ArrayList<EAnnotation>();
				
				if(modelElement != null) {
					result.addAll(modelElement.getEAnnotations());

					if(modelElement instanceof EClass) {
						EClass eClass = (EClass) modelElement;
						for(EClass superType: eClass.getEAllSuperTypes()) {
							result.addAll(superType.getEAnnotations());
						}
					}		
				}
				
				return result;
			}

			// The five sources checked first get custom wording built from their details; any
			// other source is printed followed by its details. The result is always wrapped in
			// angle brackets.
			private String describeAnnotation(EAnnotation annotation) {
				StringBuffer label = new StringBuffer();

				// these are a few special ones that have custom
				// printouts
				String source = annotation.getSource();
				if (source.equals("methodCalls")) { //$NON-NLS-1$
					label.append("methodCalls: '"); //$NON-NLS-1$
					// Signature throws IllegalArgumentException for a malformed signature or name;
					// the text built so far is kept and a parse-error marker is appended.
					try {
						String className = annotation.getDetails().get("class"); //$NON-NLS-1$
						className = Signature.getSimpleName(className);
						String methodName = annotation.getDetails().get("name"); //$NON-NLS-1$
						String signature = annotation.getDetails().get("signature"); //$NON-NLS-1$

						String receiver = annotation.getDetails().get("receiver"); //$NON-NLS-1$

						label.append(Signature.toString(signature, className
								+ "." + methodName, null, false, true)); //$NON-NLS-1$

						// The in detail is concatenated as is, so when it is absent the label
						// shows the word null.
						label.append("' in: '" //$NON-NLS-1$
								+ annotation.getDetails().get("in") //$NON-NLS-1$
								+ "'"); //$NON-NLS-1$

						// The receiver part is added only when the detail exists and is non-empty,
						// shortened to its simple name.
						if (receiver != null && !receiver.isEmpty()) {
							label.append(" receiver: '"
									+ Signature.getSimpleName(receiver) + "'");
						}
					} catch (IllegalArgumentException e) {
						label.append("<signature parse error>"); //$NON-NLS-1$
					}
				} else if (source.equals("callsReceived")) { //$NON-NLS-1$
					label.append("callsReceived: '"); //$NON-NLS-1$
					try {
						String className = annotation.getDetails().get("class"); //$NON-NLS-1$
						className = Signature.getSimpleName(className);
						String methodName = annotation.getDetails().get("name"); //$NON-NLS-1$
						String signature = annotation.getDetails().get("signature"); //$NON-NLS-1$
						label.append(Signature.toString(signature, className
								+ "." + methodName, null, false, true) + "'"); //$NON-NLS-1$
					} catch (IllegalArgumentException e) {
						label.append("<signature parse error>"); //$NON-NLS-1$
					}
				} else if (source.equals("assignedWithNew")) { //$NON-NLS-1$
					label.append("assignedWithNew: '"); //$NON-NLS-1$
					try {
						// A subtypeOf detail takes precedence: its value is shown followed by the
						// word subtypeOf, and the name and signature details are not read.
						String subtypeOf = annotation.getDetails().get("subtypeOf"); //$NON-NLS-1$
						if (subtypeOf == null) {
							String methodName = annotation.getDetails().get("name"); //$NON-NLS-1$
							if (methodName != null) {
								methodName = Signature
										.getSimpleName(methodName);
							} else {
								// A missing name becomes an empty string so Signature.toString can
								// still format the signature without a method name.
								methodName = ""; //$NON-NLS-1$
							}
							String signature = annotation.getDetails().get("signature"); //$NON-NLS-1$
							if (signature != null) {
								label.append(Signature.toString(signature,
										methodName, null, false, false));
							}
						} else {
							label.append(subtypeOf + "' subtypeOf"); //$NON-NLS-1$
						}
					} catch (IllegalArgumentException e) {
						label.append("<signature parse error>"); //$NON-NLS-1$
					}
				} else if (source.equals("assignedWithNull")) { //$NON-NLS-1$
					label.append("assignedWithNull"); //$NON-NLS-1$
				} else if (source.equals("methods")) { //$NON-NLS-1$
					label.append("methods: '"); //$NON-NLS-1$
					try {
						String methodName = annotation.getDetails().get("name"); //$NON-NLS-1$
						// A missing or empty method name is shown as an asterisk.
						if (methodName == null || methodName.equals("")) {
							methodName = "*"; //$NON-NLS-1$
						}
						String signature = annotation.getDetails().get("signature"); //$NON-NLS-1$
						label.append(Signature.toString(signature, methodName,
								null, false, true));
						// The inherited detail is printed unquoted and reads null when absent.
						label.append("' inherited: "
								+ annotation.getDetails().get("inherited"));
					} catch (IllegalArgumentException e) {
						label.append("<signature parse error>"); //$NON-NLS-1$
					}
				} else {
					// Generic form: source, then details in map order. For source field with
					// details local=true and name=java.util.List the label becomes field: true
					// name: 'List', since the first detail drops its key.
					label.append(source);
					// now do the details
					boolean firstDetail = true;
					for (Object detail : annotation.getDetails()) {
						Map.Entry entry = (Map.Entry) detail;
						String key = (String) entry.getKey();
						String value = (String) entry.getValue();
						// seems that these don't need to have quotes around
						// them
						if (key.equals("local") || //$NON-NLS-1$
								key.equals("concrete") || //$NON-NLS-1$
								key.equals("inherited") || //$NON-NLS-1$
								key.equals("index") || //$NON-NLS-1$
								key.equals("argument") || //$NON-NLS-1$
								key.equals("attribute") || //$NON-NLS-1$
								key.equals("sameAsArg") || //$NON-NLS-1$
								key.equals("before") || //$NON-NLS-1$
								key.equals("ofCall") || //$NON-NLS-1$
								key.equals("ofMethodCall") || //$NON-NLS-1$
								key.equals("featurePath") || //$NON-NLS-1$
								key.equals("call") || //$NON-NLS-1$
								key.equals("equalsTo") || //$NON-NLS-1$
								key.equals("valueEqualsTo")) { //$NON-NLS-1$
							// no quotes
							if (firstDetail) {
								// Only the first detail omits its key, so its value follows the
								// source directly; later details are written as key: value.
								label.append(": " + value); //$NON-NLS-1$
								firstDetail = false;
							} else {
								label.append(" " + key + ": " + value); //$NON-NLS-1$ //$NON-NLS-2$
							}
						} else {
							// Values of name and class are shortened to simple names, e.g.
							// java.util.List becomes List; if Signature rejects the value it is
							// shown unchanged.
							if (key.equals("name") || key.equals("class")) { //$NON-NLS-1$ //$NON-NLS-2$
								// convert signatures to simple names
								try {
									value = Signature.getSimpleName(value);
								} catch (IllegalArgumentException e) {
									// do nothing
								}
							}
							// add quotes
							if (firstDetail) {
								label.append(": '" + value + "'"); //$NON-NLS-1$ //$NON-NLS-2$
								firstDetail = false;
							} else {
								label.append(" " + key + ": '" + value + "'"); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					}
				}
				return "<" + label.toString() + ">"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		// The tree stays empty until partActivated binds an Ecore editor and sets the input.
		viewer.setInput(null);
		// The tree editor is created without a domain; partActivated supplies it.
		treeEditor = new EcoreFmTreeEditor(viewer.getTree());
		// Part events from the page let the view follow the active Ecore editor; dispose removes
		// this listener.
		getSite().getPage().addPartListener(this);
		// Publishing the tree as the site's selection provider lets other workbench parts see its
		// selection.
		getSite().setSelectionProvider(viewer);
		
		// The view listens to its own tree to configure the actions and mirror the selection into
		// the Ecore editor.
		viewer.addSelectionChangedListener(this);


		toggleAnnotations = new Action("Toggle Annotations", IAction.AS_CHECK_BOX) {
			public void run() {
				// Flipping the flag only affects labels on the next refresh, so the tree is
				// refreshed and then expanded again.
				showAnnotations = !showAnnotations;
				viewer.refresh();
				viewer.expandAll();
			}
		};
		toggleAnnotations.setToolTipText("Shows/hides feature annotations");
		toggleAnnotations.setDescription("Shows/hides feature annotations");
		toggleAnnotations.setImageDescriptor(ExtendedImageRegistry
				.getInstance().getImageDescriptor(
						FmEditPlugin.INSTANCE.getImage("full/ShowAnnotationsAction"))); //$NON-NLS-1$
		getViewSite().getActionBars().getToolBarManager().add(toggleAnnotations);
	}

	/**
	 * Sets up the context menu of the tree viewer.
	 */
	private void hookContextMenu() {
		// Remove-all-when-shown makes the menu rebuild on each opening, so it always uses the
		// current action instances, and the menu is hooked only once.
		if(viewer.getControl().getMenu() != null)
			return;
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				EcoreFmView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu with the site lets contributions land in the named separators added
		// by fillContextMenu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Called to dynamically add menu items to the treeview context menu.
	 */
	private void fillContextMenu(IMenuManager manager) {
		// The action fields are non-null here, because partActivated calls makeActions before
		// hookContextMenu, and later calls to makeActions only replace them.
		manager.add(addFeatureAction);
		manager.add(addFeatureGroupAction);
		manager.add(changeTypeAction);
		manager.add(deleteFeatureAction);
		manager.add(renameFeatureAction);
		//the super type of abstract classes and the subclass unique key annotation
		manager.add(chooseSuperTypeAction);
		manager.add(changeMaxCardinalityAction);
		manager.add(changeMinCardinalityAction);
	
		manager.add(new Separator());
		// Adds the drill-down navigation items for the tree.
		drillDownAdapter.addNavigationActions(manager);
		manager.add(new Separator("ui-actions"));
		// These two actions are field initializers, so they exist from construction regardless of
		// any bound editor.
		manager.add(refreshViewerAction);		
        manager.add(showPropertiesViewAction);
		
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));

	}

	/**
	 * Creates one new instance of each action bound to the current editing domain, registers it as
	 * a tree selection listener and gives it the viewer; it must run after editingDomain is
	 * assigned, as partActivated does.
	 */
	private void makeActions() {
		// The previous editor's actions stop tracking the selection before they are replaced.
		if(addFeatureAction != null){
			viewer.removeSelectionChangedListener(addFeatureAction);
			viewer.removeSelectionChangedListener(changeTypeAction);
			viewer.removeSelectionChangedListener(deleteFeatureAction);
			viewer.removeSelectionChangedListener(addFeatureGroupAction);
			viewer.removeSelectionChangedListener(renameFeatureAction);
			viewer.removeSelectionChangedListener(chooseSuperTypeAction);
			viewer.removeSelectionChangedListener(changeMaxCardinalityAction);
			viewer.removeSelectionChangedListener(changeMinCardinalityAction);
		}
		addFeatureAction = new AddFeatureAction(editingDomain);
		viewer.addSelectionChangedListener(addFeatureAction);
		addFeatureAction.setViewer(viewer);
		// ChangeTypeAction also receives the shared adapter factory in addition to the domain and
		// shell.
		changeTypeAction = new ChangeTypeAction(editingDomain,shell,adapterFactory);
		viewer.addSelectionChangedListener(changeTypeAction);		
		changeTypeAction.setViewer(viewer);
		deleteFeatureAction = new DeleteFeatureAction(editingDomain);
		viewer.addSelectionChangedListener(deleteFeatureAction);
		deleteFeatureAction.setViewer(viewer);
		addFeatureGroupAction = new ModifyFeatureGroupAction(editingDomain);
		viewer.addSelectionChangedListener(addFeatureGroupAction);
		addFeatureGroupAction.setViewer(viewer);
		renameFeatureAction = new RenameFeatureAction(editingDomain,shell);
		viewer.addSelectionChangedListener(renameFeatureAction);
		renameFeatureAction.setViewer(viewer);
		chooseSuperTypeAction = new AddSuperTypeAction(editingDomain,shell);
		viewer.addSelectionChangedListener(chooseSuperTypeAction);	
		chooseSuperTypeAction.setViewer(viewer);
		changeMaxCardinalityAction = new ChangeMaxCardinalityAction(editingDomain,shell);
		viewer.addSelectionChangedListener(changeMaxCardinalityAction);		
		changeMaxCardinalityAction.setViewer(viewer);
		changeMinCardinalityAction = new ChangeMinCardinalityAction(editingDomain,shell);
		viewer.addSelectionChangedListener(changeMinCardinalityAction);		
		changeMinCardinalityAction.setViewer(viewer);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
	
    /**
     * Implements the IPartListener interface for dealing with
     * active part changes
     */
    public void partActivated(IWorkbenchPart part)
    {
        // Only activating a different Ecore editor rebinds the view; reactivating the bound editor
        // or activating any other part leaves everything unchanged.
        if (part instanceof EcoreEditor && part != ecoreEditor)
        {
        	// The view stops listening to the previous domain's command stack so its changes no
        	// longer refresh this tree.
        	if(ecoreEditor != null && editingDomain != null)
        	editingDomain.getCommandStack().removeCommandStackListener(this);
        	
            ecoreEditor = (EcoreEditor)part;
            editingDomain = (AdapterFactoryEditingDomain) ecoreEditor.getEditingDomain();
            // After the first call hookContextMenu returns early, but the menu is rebuilt from the
            // action fields each time it opens, so it shows the actions created here.
            makeActions();
            hookContextMenu();
            // The root is the first object of the first resource in the set; an empty resource set
            // or resource makes next() throw NoSuchElementException.
            Resource resource = (Resource) editingDomain.getResourceSet().getAllContents().next();
            Object root = resource.getAllContents().next();
            // For a package root the tree input is the resource itself, so the package appears
            // under its resource item.
            if(root instanceof EPackage)
            	{
                model = (EPackage) root;
                EcoreFmUtil.getInstance().refresh(model);
                viewer.setInput(resource);
        		viewer.expandAll();
            	}
            else if(root instanceof DynamicEObjectImpl)
            	{
                // For a dynamic instance, the model is the package of the instance's class, and
                // the tree shows that package's whole resource set.
                model = ((DynamicEObjectImpl) root).eClass().getEPackage();
                EcoreFmUtil.getInstance().refresh(model);
                // An instance whose package has no resource leaves the input unchanged.
                if(model.eResource() != null)
                {
                	viewer.setInput(model.eResource().getResourceSet());
                	viewer.expandAll();
                }
            	}
            else 
            	model = null;
            
            // Listening to the new domain's command stack keeps the tree refreshed after each
            // model change.
            editingDomain.getCommandStack().addCommandStackListener(this);
            
            treeEditor.setEditingDomain(editingDomain);
            
        }
        else if (part instanceof EcoreFmView)
        {
        }
    }

    /**
     * Implements the IPartListener interface for dealing with
     * close events
     */
    public void partClosed(IWorkbenchPart part)
    {
        // Only the close of the bound editor resets the view; closing another editor does nothing.
        if (part == ecoreEditor)
        {
        	editingDomain.getCommandStack().removeCommandStackListener(this);
        	
        	treeEditor.setEditingDomain(null);
			
            ecoreEditor = null;
            adapterFactory = null;
            editingDomain = null;
            model = null;
            viewer.setInput(null);
    
            // the tree viewer will be invisibly initiated again if the editor
            // is reopened
            getSite().getPage().hideView(this);
        }
        else if (part instanceof EcoreEditor)
        {
        }
    }

    /**
     * Implements the IPartListener interface for dealing with
     * activation events
     */
    public void partBroughtToTop(IWorkbenchPart part)
    {
    	
    }

    /**
     * Implements the IPartListener interface for dealing with
     * part deactivation events
     */
    public void partDeactivated(IWorkbenchPart part)
    {

    }

    /**
     * Implements the IPartListener interface for dealing with
     * open part events
     */
    public void partOpened(IWorkbenchPart part)
    {
    	
    }

    @Override
    public void dispose() 
    {
        // Unhooks from the page and, when an editor is bound, from its command stack, so neither
        // calls this view after disposal.
        getSite().getPage().removePartListener(this);
        if(ecoreEditor != null && editingDomain != null)
            	editingDomain.getCommandStack().removeCommandStackListener(this);
    	
        super.dispose();
    }
    
	public void selectionChanged(SelectionChangedEvent event) {	    

		// Only selections from this view's own tree are handled; the helper is refreshed for the
		// current model before the actions read it.
		if(event.getSelectionProvider() == viewer){
			EcoreFmUtil.getInstance().refresh(model);
	
			// Only the first selected element configures the actions; a non-EObject selection
			// leaves them with their previous object.
			if(event.getSelection() instanceof StructuredSelection){
				    Object selected = ((StructuredSelection) event.getSelection()).getFirstElement();
				    if(selected instanceof EObject)
				    	configureActionsAfterSelection((EObject)selected);					
				}	
			
			// Mirroring into the editor happens only while an editor is bound.
			if (ecoreEditor != null){			
			
			    if (event.getSelection() instanceof IStructuredSelection)
			    {
			    	ISelection selection = null;
			        if(((StructuredSelection) event.getSelection()).getFirstElement() instanceof Node)
			        {
			        	// only the first selected element is mapped to the Ecore editor
			        	Node fme = (Node) ((StructuredSelection) event.getSelection()).getFirstElement();
			    		
			            List<EModelElement> ecoreElements = fme.getRepresentingEcoreElements();

			            // With annotations shown, the Ecore elements' annotations are selected in
			            // the editor as well.
			            if (showAnnotations) {
			            	List<EModelElement> annotations = new ArrayList<EModelElement>();	
			            	for(EModelElement ecoreElement : ecoreElements){
			            		annotations.addAll(ecoreElement.getEAnnotations());
			            	}
			            	ecoreElements.addAll(annotations);
			            }
			            selection = new StructuredSelection(ecoreElements);
			        }
			        else
			        {
			        	// Selections that are not feature-model nodes are passed to the editor
			        	// unchanged.
			        	selection = event.getSelection();
			        }
			        ecoreEditor.getViewer().setSelection(selection);
			        // The editor's selection is set from what its viewer reports after selecting,
			        // so the editor reflects what its viewer actually accepted.
			        ecoreEditor.setSelection(ecoreEditor.getViewer().getSelection());	        
			    }
			}		
		}
	}

	//Set the current selected EObject as a Parameter of all model editing operations.
	//Depending on the type of this object, only the executable operations have to be enabled.
	private void configureActionsAfterSelection(EObject selected) {
		
		addFeatureAction.setCurrentEObject(selected);
		changeTypeAction.setCurrentEObject(selected);
		deleteFeatureAction.setCurrentEObject(selected);
		addFeatureGroupAction.setCurrentEObject(selected);
		renameFeatureAction.setCurrentEObject(selected);
		chooseSuperTypeAction.setCurrentEObject(selected);
		changeMaxCardinalityAction.setCurrentEObject(selected);
		changeMinCardinalityAction.setCurrentEObject(selected);
		
	}


	@Override
	public Object getAdapter(Class key)
	   {
	       // A property sheet page is offered only while an Ecore editor is bound, as the page
	       // needs that editor's editing domain.
	       if (key.equals(IPropertySheetPage.class))
	       {
	           if (ecoreEditor != null)
	        	   return getPropertySheetPage();
	           else
	        	   return super.getAdapter(key);
	       }
	       else
	       {
	           return super.getAdapter(key);
	       }
	   }

	   public IPropertySheetPage getPropertySheetPage()
	   {
	       if (propertySheetPage == null)
	       {
	           // Built once with the editing domain current at first request; the property source
	           // comes from the shared adapter factory.
	           propertySheetPage = 
	               new ExtendedPropertySheetPage(editingDomain)
	               {
	               };
	           propertySheetPage.setPropertySourceProvider(new AdapterFactoryContentProvider(adapterFactory));
	       }
	 
	       return propertySheetPage;
	   }
	 
	   public void commandStackChanged(EventObject event) {
		   // Runs after each execute, undo or redo on the bound domain's stack, so labels and
		   // feature elements follow the model.
		   viewer.refresh();
		   viewer.expandAll();

		}

	   

       /**
        * Opens the workbench property sheet, which then asks getAdapter for this view's page.
        */
       protected IAction showPropertiesViewAction = new Action("Show &Properties View")
       {
           @Override
           public void run()
           {
               try
               {
                   getSite().getPage().showView(IPageLayout.ID_PROP_SHEET);
               }
               catch (PartInitException exception)
               {
               }
           }
       };

       /**
        * Always enabled; the null check covers a run before createPartControl has built the
        * viewer.
        */
       protected IAction refreshViewerAction = new Action("&Refresh")
       {
           @Override
           public boolean isEnabled()
           {
               return true;
           }

           @Override
           public void run()
           {
               if (viewer != null) viewer.refresh();
           }
       };

        public boolean isShowAnnotations() {
          return showAnnotations;
      }

      /**
       * Null until an Ecore editor is activated and again after it closes.
       */
      public AdapterFactoryEditingDomain getEditingDomain() {
          return editingDomain;
      }

      public TreeViewer getViewer() {
    	  return viewer;
      }
        
}
