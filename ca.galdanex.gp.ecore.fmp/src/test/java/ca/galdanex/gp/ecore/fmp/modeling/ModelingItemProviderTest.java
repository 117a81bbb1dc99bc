/*
 * Each test starts from the package phones built in setUp, which is refreshed by EcoreFmUtil and
 * then read through a ComposedAdapterFactory of the Ecore factory and the modeling item provider
 * factory. children adapts an object to ITreeItemContentProvider, as the tree does. describe turns
 * the children into "label @ icon" strings, so one assertEquals checks order, text and icon
 * together. Other tests cover an add command on a feature, change notifications reaching the
 * factory's listeners, an action's cleared selection, and creating the rename editor, which needs
 * an X display.
 */
package ca.galdanex.gp.ecore.fmp.modeling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.galdanex.gp.ecore.fmp.modeling.provider.FmItemProviderAdapterFactory;
import ca.galdanex.gp.ecore.fmp.modeling.views.EcoreFmTreeEditor;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.AddFeatureAction;
import ca.galdanex.gp.ecore.fmp.modeling.views.action.EcoreFmpAction;
import ca.galdanex.gp.ecore.fmp.provider.EcoreFmpAdapterFactory;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The feature model view's tree, through the adapter factories EcoreFmView composes: the root
 * features of a small package and the labels and icons of its features and groups.
 */
public class ModelingItemProviderTest {

	/**
	 * Rebuilt before every test, so changes such as setMin do not leak between tests.
	 */
	private EPackage phones;
	private AdapterFactory adapterFactory;

	@Before
	public void setUp() {
		phones = EcoreFactory.eINSTANCE.createEPackage();
		phones.setName("phones");
		// Screen, App, Network and Radio are targets of Phone's containment references, and Game,
		// G3 and G4 are subtypes. The root-features test expects Phone alone at the top.
		EClass phone = eClass("Phone"), screen = eClass("Screen"), app = eClass("App"), game = eClass("Game"),
				network = eClass("Network"), g3 = eClass("G3"), g4 = eClass("G4"), radio = eClass("Radio");
		// An abstract App shows up in labels as abstract:App.
		app.setAbstract(true);
		game.getESuperTypes().add(app);
		// G3 and G4 specialise Network, so the network feature shows as an exclusive group of
		// Network, G3 and G4.
		g3.getESuperTypes().add(network);
		g4.getESuperTypes().add(network);
		add(phone, EcoreFactory.eINSTANCE.createEReference(), "screen", screen, 1, 1).setContainment(true);
		// An upper bound of -1 is Ecore's unbounded multiplicity, which shows as [0..*] with the
		// multi icon.
		add(phone, EcoreFactory.eINSTANCE.createEReference(), "apps", app, 0, -1).setContainment(true);
		add(phone, EcoreFactory.eINSTANCE.createEReference(), "network", network, 1, 1).setContainment(true);
		// favourite is not a containment, so it is shown with its target type, as favourite (App).
		add(phone, EcoreFactory.eINSTANCE.createEReference(), "favourite", app, 0, 1);
		add(phone, EcoreFactory.eINSTANCE.createEAttribute(), "color", EcorePackage.Literals.ESTRING, 0, 1);
		add(phone, EcoreFactory.eINSTANCE.createEAttribute(), "gps", EcorePackage.Literals.EBOOLEAN, 0, 1);
		// The bounds 1..2 show as [1..2] with a filled multi icon.
		add(phone, EcoreFactory.eINSTANCE.createEAttribute(), "sims", EcorePackage.Literals.EINT, 1, 2);
		add(phone, EcoreFactory.eINSTANCE.createEReference(), "radio", radio, 0, 1).setContainment(true);
		// Radio is an annotated group of its two attributes, choose one or both
		EAnnotation group = EcoreFactory.eINSTANCE.createEAnnotation();
		// The featureGroup annotation's details give the group's bounds 1..2, so one or both of am
		// and fm may be chosen.
		group.setSource("featureGroup");
		group.getDetails().put("lowerBound", "1");
		group.getDetails().put("upperBound", "2");
		radio.getEAnnotations().add(group);
		add(radio, EcoreFactory.eINSTANCE.createEAttribute(), "am", EcorePackage.Literals.EBOOLEAN, 0, 1);
		add(radio, EcoreFactory.eINSTANCE.createEAttribute(), "fm", EcorePackage.Literals.EBOOLEAN, 0, 1);

		// Called only after every class and feature has been added.
		EcoreFmUtil.getInstance().refresh(phones);
		List factories = new ArrayList();
		// The Ecore factory comes first, so a package is adapted by the EPackageItemProvider,
		// whose children are the root features.
		factories.add(new EcoreFmpAdapterFactory());
		factories.add(new FmItemProviderAdapterFactory());
		adapterFactory = new ComposedAdapterFactory(factories);
	}

	private EClass eClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		phones.getEClassifiers().add(eClass);
		return eClass;
	}

	private <T extends EStructuralFeature> T add(EClass owner, T feature, String name, Object type, int min, int max) {
		feature.setName(name);
		// type arrives as Object so one helper serves attributes and references; the cast picks
		// the class or data type branch.
		feature.setEType(type instanceof EClass ? (EClass) type : (EDataType) type);
		feature.setLowerBound(min);
		feature.setUpperBound(max);
		owner.getEStructuralFeatures().add(feature);
		return feature;
	}

	private List children(Object object) {
		Collection children = ((ITreeItemContentProvider) adapterFactory.adapt(object, ITreeItemContentProvider.class)).getChildren(object);
		// Copied into a list so tests can index the children.
		return new ArrayList(children);
	}

	/** "label @ icon" of each child, icons by file name. */
	private List<String> describe(List children) {
		List<String> result = new ArrayList<String>();
		for (Object child : children) {
			IItemLabelProvider labels = (IItemLabelProvider) adapterFactory.adapt(child, IItemLabelProvider.class);
			String image = labels.getImage(child).toString();
			// Only the file name after the last '/' is kept, giving entries such as "Phone @
			// RootFeature.gif".
			result.add(labels.getText(child) + " @ " + image.substring(image.lastIndexOf('/') + 1));
		}
		return result;
	}

	@Test
	public void packageShowsOnlyTheUncontainedClassAsRootFeature() {
		List roots = children(phones);
		assertEquals(1, roots.size());
		assertEquals("Phone", ((Feature) roots.get(0)).getEcoreClass().getName());
		assertEquals("[Phone @ RootFeature.gif]", describe(roots).toString());
	}

	@Test
	public void featuresShowCardinalitySupertypesTypesAndIcons() {
		// Children follow the order of Phone's structural features, so indexes 3, 5 and 8 below
		// are network, color and radio.
		List features = children(children(phones).get(0));
		assertEquals("[screen @ FilledCircle.gif, "
				+ "[0..*] abstract:App @ EmptyCircleMulti.gif, "
				+ "[0..*] Game --|> App @ EmptyCircleMulti.gif, "
				+ "network @ FeatureGroupExclusive.gif, "
				+ "favourite (App) @ EmptyCircle.gif, "
				+ "color (String) @ EmptyCircle.gif, "
				+ "gps @ EmptyCircle.gif, "
				+ "[1..2] sims (Int) @ FilledCircleMulti.gif, "
				+ "radio @ EmptyCircle.gif]", describe(features).toString());
		// the derived group of Network's subtypes: one of three, its members are group members
		assertEquals("[Network @ EmptySquare.gif, G3 --|> Network @ EmptySquare.gif, G4 --|> Network @ EmptySquare.gif]",
				describe(children(features.get(3))).toString());
		// the annotated group 1..2 of Radio's two attributes: any of them
		List radioGroup = children(features.get(8));
		// The radio feature has a single child, the group, whose label is empty.
		assertEquals("[ @ FeatureGroup.gif]", describe(radioGroup).toString());
		assertEquals("[am @ EmptySquare.gif, fm @ EmptySquare.gif]", describe(children(radioGroup.get(0))).toString());
	}

	/** Adding a child feature to a feature builds an executable add command on the feature's children. */
	@Test
	public void featureTakesAChildFeatureThroughAnAddCommand() {
		AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
		Feature phone = (Feature) children(phones).get(0);
		Feature child = FmFactory.eINSTANCE.createFeature();
		// A null feature leaves it to the item provider to choose which of the phone's features
		// receives the child.
		domain.getCommandStack().execute(AddCommand.create(domain, phone, null, child));
		assertTrue(phone.getChildren().contains(child));
	}

	/** With no workbench (so no feature model view), a changed min still reaches the viewers. */
	@Test
	public void changedMinIsForwardedWithoutAWorkbench() {
		final List<Notification> forwarded = new ArrayList<Notification>();
		((ComposedAdapterFactory) adapterFactory).addListener(notification -> forwarded.add(notification));
		Feature color = (Feature) children(children(phones).get(0)).get(5);
		// Asking for color's children adapts it, so an item provider is attached before setMin and
		// can forward the change.
		children(color);
		color.setMin(1);
		// Exactly one notification is forwarded, and its notifier is color itself.
		assertEquals(1, forwarded.size());
		assertEquals(color, forwarded.get(0).getNotifier());
	}

	/** A cleared selection leaves the actions with no object to act on. */
	@Test
	public void clearedSelectionLeavesNoCurrentObject() {
		ISelectionProvider tree = new ISelectionProvider() {
			public void addSelectionChangedListener(ISelectionChangedListener listener) {
			}
			public ISelection getSelection() {
				return StructuredSelection.EMPTY;
			}
			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			}
			public void setSelection(ISelection selection) {
			}
		};
		// No editing domain is needed, because only the selection handling is exercised.
		EcoreFmpAction action = new AddFeatureAction(null);
		action.selectionChanged(new SelectionChangedEvent(tree, new StructuredSelection(children(phones).get(0))));
		// Phone is selected first, so the null check shows that the empty selection replaced it.
		action.selectionChanged(new SelectionChangedEvent(tree, StructuredSelection.EMPTY));
		assertNull(action.getCurrentEObject());
	}

	/** The view's in-place rename editor is created (assertions on, as surefire runs); needs an X display. */
	@Test
	public void renameTreeEditorIsCreated() {
		Assume.assumeNotNull(System.getenv("DISPLAY"));
		Shell shell = new Shell(Display.getDefault());
		try {
			// Building the editor on a bare Tree is the whole test; it must not throw.
			new EcoreFmTreeEditor(new Tree(shell, SWT.NONE));
		} finally {
			shell.dispose();
		}
	}
}
