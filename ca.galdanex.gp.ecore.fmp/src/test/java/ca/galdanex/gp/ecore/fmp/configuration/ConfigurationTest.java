/*
 * Tests the configuration view's feature tree. Each test builds a fresh in-memory package with a
 * class Car holding an EInt speed, creates a dynamic instance of Car, and puts a root feature over
 * it with FmFactory. The label and value-conversion tests run headless. The two tree tests open a
 * real Shell and send synthetic mouse events straight to the Tree widget. They then pump the
 * display's event loop so timed click handling has run before the instance is checked.
 */
package ca.galdanex.gp.ecore.fmp.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.galdanex.gp.ecore.fmp.configuration.provider.FmItemProviderAdapterFactory;
import ca.galdanex.gp.ecore.fmp.configuration.provider.ViewRootItemProvider;
import ca.galdanex.gp.ecore.fmp.configuration.views.EcoreFmConfigurationTreeEditor;
import ca.galdanex.gp.ecore.fmp.configuration.wizard.EcoreFmpAttributeValuePage;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FmFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Assume;
import org.junit.Test;

public class ConfigurationTest {

	/** A package with a class Car holding an optional EInt attribute speed. */
	private static EAttribute speedOfCar() {
		// Each call builds a new package, so no test shares model objects or instances with
		// another.
		EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
		pkg.setName("cars");
		pkg.setNsURI("http://cars");
		pkg.setNsPrefix("cars");
		EClass car = EcoreFactory.eINSTANCE.createEClass();
		car.setName("Car");
		pkg.getEClassifiers().add(car);
		EAttribute speed = EcoreFactory.eINSTANCE.createEAttribute();
		speed.setName("speed");
		speed.setEType(EcorePackage.Literals.EINT);
		car.getEStructuralFeatures().add(speed);
		return speed;
	}

	@Test
	public void checkedAttributeFeatureChangesLabelAndIcon() {
		EAttribute speed = speedOfCar();
		EClass car = speed.getEContainingClass();
		EObject instance = car.getEPackage().getEFactoryInstance().create(car);
		Feature root = FmFactory.eINSTANCE.createFeatureWithChildren(car, instance, null, null, 1, 1, true, false);
		// speed is Car's only structural feature here, so it is the root's first child.
		Feature speedFeature = (Feature) root.getChildren().get(0);

		// The same label provider is queried before and after the instance changes, so the
		// assertions show that its text and image follow the current value.
		IItemLabelProvider labels = (IItemLabelProvider) new FmItemProviderAdapterFactory().adapt(speedFeature, IItemLabelProvider.class);
		assertEquals("speed(EInt)", labels.getText(speedFeature));
		// Images are compared by the end of their toString, which holds the icon's path.
		assertTrue(labels.getImage(speedFeature).toString().endsWith("/Unchecked.gif"));

		instance.eSet(speed, 5);
		// With speed set, the label quotes the value before the type, as in speed('5' : EInt).
		assertEquals("speed('5' : EInt)", labels.getText(speedFeature));
		assertTrue(labels.getImage(speedFeature).toString().endsWith("/UserSelected.gif"));
	}

	/** The wizard itself needs a display (JFace's image registry); its page converts headless. */
	@Test
	public void attributeValueIsConvertedByItsTypeOrRefused() {
		EAttribute speed = speedOfCar();
		EcoreFmpAttributeValuePage page = new EcoreFmpAttributeValuePage("Attribute Value Selection", speed);
		// "12" becomes the Integer 12 because speed's type is EInt; assertEquals boxes the
		// expected 12 to match.
		assertEquals(12, page.convertValue("12"));
		try {
			page.convertValue("fast");
			fail("an EInt page accepted 'fast'");
		} catch (RuntimeException expected) {
		}
	}

	/**
	 * A double click left of an item's text clones it and does not check it; a single click there
	 * checks it (a boolean attribute flips to true without a wizard). The tree editor is built
	 * with assertions on, as surefire runs. Needs an X display (Xvfb); skipped without one.
	 */
	@Test
	public void doubleClickInTheCheckAreaDoesNotCheck() throws InterruptedException {
		Assume.assumeNotNull(System.getenv("DISPLAY"));
		EClass car = speedOfCar().getEContainingClass();
		// gps is added after speed, so it is the root's second child, which is tree item index 1
		// below.
		EAttribute gps = EcoreFactory.eINSTANCE.createEAttribute();
		gps.setName("gps");
		gps.setEType(EcorePackage.Literals.EBOOLEAN);
		car.getEStructuralFeatures().add(gps);
		EObject instance = car.getEPackage().getEFactoryInstance().create(car);
		Feature root = FmFactory.eINSTANCE.createFeatureWithChildren(car, instance, null, null, 1, 1, true, false);

		Shell shell = new Shell(Display.getDefault());
		try {
			Tree tree = configurationTree(shell, root, new BasicCommandStack());
			// getItem(0) is the root feature's row and getItem(1) is gps under it.
			Event click = checkArea(tree.getItem(0).getItem(1));
			for (int type : DOUBLE_CLICK) {
				tree.notifyListeners(type, click);
			}
			// Waiting past the double-click interval gives any delayed single-click handling its
			// chance to run before gps is checked.
			waitOutDoubleClick(shell.getDisplay());
			assertFalse("a double click checked gps", instance.eIsSet(gps));

			// A lone down and up pair is a single click, which must set gps to Boolean.TRUE.
			tree.notifyListeners(SWT.MouseDown, click);
			tree.notifyListeners(SWT.MouseUp, click);
			waitOutDoubleClick(shell.getDisplay());
			assertEquals(Boolean.TRUE, instance.eGet(gps));
		} finally {
			// Disposing in finally frees the tree and its editor even when an assertion fails.
			shell.dispose();
		}
	}

	/**
	 * Cloning a class-reference feature (class Port with its containment reference port) adds one
	 * command, so one undo takes the clone back. Needs an X display (Xvfb); skipped without one.
	 */
	@Test
	public void cloneOfAClassReferenceFeatureIsOneUndoStep() throws InterruptedException {
		Assume.assumeNotNull(System.getenv("DISPLAY"));
		EClass car = speedOfCar().getEContainingClass();
		EClass port = EcoreFactory.eINSTANCE.createEClass();
		port.setName("Port");
		EClass plug = EcoreFactory.eINSTANCE.createEClass();
		plug.setName("Plug");
		car.getEPackage().getEClassifiers().add(port);
		car.getEPackage().getEClassifiers().add(plug);
		EReference carPort = containment("port", port);
		car.getEStructuralFeatures().add(carPort);
		// Port holds its own containment reference to Plug, also named port, so the cloned feature
		// has a nested reference beneath it.
		port.getEStructuralFeatures().add(containment("port", plug));
		EObject instance = car.getEPackage().getEFactoryInstance().create(car);
		Feature root = FmFactory.eINSTANCE.createFeatureWithChildren(car, instance, null, null, 1, 1, true, false);

		Shell shell = new Shell(Display.getDefault());
		try {
			BasicCommandStack stack = new BasicCommandStack();
			Tree tree = configurationTree(shell, root, stack);
			// carPort is added after speed, so item 1 is its feature row.
			Event click = checkArea(tree.getItem(0).getItem(1));
			for (int type : DOUBLE_CLICK) {
				tree.notifyListeners(type, click);
			}
			// No wait comes before this check, so the clone is expected right after the
			// double-click events.
			assertTrue("no clone", instance.eIsSet(carPort));
			// The editor was given this stack, so one undo must unset carPort; a clone spread over
			// several commands would survive it.
			stack.undo();
			assertFalse("one undo left the clone", instance.eIsSet(carPort));
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Events of one double click in the order SWT delivers them: down, up, down, double-click, up.
	 */
	private static final int[] DOUBLE_CLICK = { SWT.MouseDown, SWT.MouseUp, SWT.MouseDown, SWT.MouseDoubleClick, SWT.MouseUp };

	private static EReference containment(String name, EClass type) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		return reference;
	}

	/** The configuration view's tree of the root feature, with its tree editor on the given stack (assertions on, as surefire runs). */
	private static Tree configurationTree(Shell shell, Feature root, BasicCommandStack stack) throws InterruptedException {
		// The fixed sizes give the items real bounds, which checkArea reads.
		shell.setSize(400, 300);
		AdapterFactory adapterFactory = new FmItemProviderAdapterFactory();
		TreeViewer viewer = new TreeViewer(shell, SWT.SINGLE);
		viewer.getTree().setSize(400, 300);
		viewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		viewer.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		viewer.setInput(new ViewRootItemProvider(root));
		// Without expanding, the child items indexed by the tests would not exist.
		viewer.expandAll();
		EcoreFmConfigurationTreeEditor editor = new EcoreFmConfigurationTreeEditor(viewer, null);
		// Commands the editor executes go through this domain onto the caller's stack, where the
		// tests can undo them.
		editor.reconfigure(new AdapterFactoryEditingDomain(adapterFactory, stack), adapterFactory);
		shell.open();
		// Events are pumped once so the opened shell is laid out before item bounds are read.
		waitOutDoubleClick(shell.getDisplay());
		return viewer.getTree();
	}

	/** A left click just left of the item's text. */
	private static Event checkArea(TreeItem item) {
		Rectangle bounds = item.getBounds();
		Event click = new Event();
		click.button = 1;
		// Four pixels left of the text's start and four into the row.
		click.x = bounds.x - 4;
		click.y = bounds.y + 4;
		return click;
	}

	private static void waitOutDoubleClick(Display display) throws InterruptedException {
		// With a 500 ms double-click time the loop runs for 800 ms. It dispatches pending events
		// and timers, and sleeps 10 ms whenever none are waiting.
		long end = System.currentTimeMillis() + display.getDoubleClickTime() + 300;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
	}
}
