package ca.galdanex.gp.fmp2rsmVerifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.uml2.Element;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.NamedElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.UML2Factory;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;

import ca.galdanex.gp.fmp2rsmVerifier.OCL.EvaluationAdapter;
import ca.galdanex.gp.fmp2rsmVerifier.OCL.EvaluationEnvironment;
import ca.galdanex.gp.fmp2rsmVerifier.OCL.Tuple;
import ca.galdanex.gp.fmp2rsmVerifier.utils.Logger;
import ca.galdanex.gp.fmp2rsmVerifier.utils.Logic;
import ca.galdanex.gp.fmp2rsmVerifier.utils.VerificationUtility;
import ca.galdanex.gp.fmp2rsmVerifier.view.TemplateVerificationProblemLabelProvider;

import com.ibm.xtools.modeler.UMLModeler;
import com.ibm.xtools.notation.LineStyle;
import com.ibm.xtools.notation.NotationPackage;
import com.ibm.xtools.notation.View;

import fmp.Feature;
import fmp.FmpPackage;
import fmp.constraints.JavaBDDConfigurator.JavaBDDConfigurator;
import fmp.constraints.PropositionalFormula;
import fmp.constraints.Result;
import fmp.constraints.VariableAssignment;
import tudresden.ocl.OclTree;
import tudresden.ocl.check.types.DefaultReflectionAdapter;
import tudresden.ocl.check.types.ReflectionFacade;
import tudresden.ocl.lib.ArgoNameAdapter;

/**
 * The steps of Verify All Template Instances on the sample template, profile and feature model:
 * presence conditions, a rule's evaluation, the configurator's count and example, the colouring and the
 * problems view's icon.
 */
public class VerificationTest {

	private static final String RESOURCES = "src/test/resources/";
	private static Profile profile;
	private static Model template;

	@BeforeClass
	public static void open() {
		Logger.enabled = false;
		profile = UMLModeler.openProfile(RESOURCES + "variability.profile.uml");
		template = UMLModeler.openModel(RESOURCES + "template.uml");
		EvaluationEnvironment.getInstance().setProfile(profile);
		collect(template);
	}

	// as VerificationEngine.collectElements, which needs the workbench's instance location
	private static void collect(Element element) {
		String context = element.getClass().getName().replaceAll("org.eclipse.uml2.impl.", "").replaceAll("Impl", "");
		EvaluationEnvironment.getInstance().addElementToAllElementsSet(context, element);
		for (Iterator i = element.getOwnedElements().iterator(); i.hasNext();)
			collect((Element) i.next());
	}

	private static Element element(String name) {
		for (Iterator i = template.eAllContents(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof NamedElement && name.equals(((NamedElement) o).getName()))
				return (Element) o;
		}
		throw new AssertionError(name);
	}

	/** The expression the rule leaves for the element, as VerificationEngine.oclEvaluation. */
	private static String evaluate(String context, String invariant, Element element) throws Exception {
		EvaluationEnvironment.getInstance().clearInvolvedElements();
		EvaluationEnvironment.getInstance().addElement(context, element);
		OclTree tree = OclTree.createTree("context " + context + " inv: " + invariant, new ReflectionFacade(
				new String[] { "org.eclipse.uml2.impl" }, new DefaultReflectionAdapter(), new ArgoNameAdapter()));
		tree.getRoot().apply(new EvaluationAdapter(tree));
		EvaluationEnvironment.getInstance().removeElement(context, element);
		return Logic.and(VerificationUtility.getAccumulatedPC(element, profile), EvaluationEnvironment.getInstance().getExpression());
	}

	private static Result solve(String expression) {
		Feature phone = (Feature) new ResourceSetImpl().getResource(URI.createFileURI(new File(RESOURCES + "phone.fmp").getAbsolutePath()), true).getContents().get(0);
		JavaBDDConfigurator configurator = new JavaBDDConfigurator();
		configurator.setFeature(phone);
		PropositionalFormula formula = new PropositionalFormula();
		formula.setRules(expression + ";");
		return ((JavaBDDConfigurator) configurator.clone()).getSolutions(phone, formula, VerificationUtility.getVariables(expression), 5000L, 2);
	}

	/** The number of configurations of phone.fmp in which the rule fails for the element. */
	private static int failing(String context, String invariant, String element) throws Exception {
		return ((Integer) ((List) solve(evaluate(context, invariant, element(element))).getValue()).get(0)).intValue();
	}

	/** The number of configurations in which the last rule evaluated is undefined. */
	private static int undefined() {
		Iterator i = EvaluationEnvironment.getInstance().getResultSet().iterator();
		Tuple tuple = (Tuple) i.next();
		while (tuple.getValue() != null)
			tuple = (Tuple) i.next();
		return ((Integer) ((List) solve(tuple.getBoolExpression().boolExpression).getValue()).get(0)).intValue();
	}

	static {
		FmpPackage.eINSTANCE.eClass();
		org.eclipse.emf.ecore.resource.Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("fmp", new XMIResourceFactoryImpl());
	}

	@Test
	public void logicExpressions() {
		assertSame("", Logic.and("", ""));
		assertEquals("a", Logic.and("", "a"));
		assertEquals("(a) and (b)", Logic.and(Arrays.asList("a", "", "b")));
		assertEquals("false", Logic.or(Arrays.asList()));
		assertEquals("(a) or (b)", Logic.or(Arrays.asList("a", "b")));
		assertEquals("not (a)", Logic.negate("a"));
		assertEquals("false", Logic.negate(""));
		assertEquals("(a) -> (b)", Logic.implies("a", "b"));
		// exactly one of two
		assertEquals("((a) and (not (b))) or ((not (a)) and (b))", Logic.choice(Arrays.asList("a", "b"), 1, 1, true));
		assertEquals("false", Logic.choice(Arrays.asList("a"), 2, 2, true));
		assertEquals(Arrays.asList("a", "b"), VerificationUtility.getVariables(Logic.implies("a", Logic.negate("b"))));
		// only whole operator words are taken out, not their letters inside feature names
		assertEquals(Arrays.asList("Torch", "Brand"), VerificationUtility.getVariables(Logic.and("Torch", Logic.negate("Brand"))));
	}

	@Test
	public void presenceConditions() {
		assertEquals("Camera", VerificationUtility.getEPC(element("Gallery"), profile));
		assertEquals("not Camera", VerificationUtility.getEPC(element("SmsStore"), profile));
		assertEquals("true", VerificationUtility.getEPC(element("Dialer"), profile));
		// a property inherits its owner's condition; an element with none has the empty condition
		assertEquals("not Camera", VerificationUtility.getAccumulatedPC(element("dialer"), profile));
		assertEquals("GPS", VerificationUtility.getAccumulatedPC(element("navigator"), profile));
		assertEquals("", VerificationUtility.getAccumulatedPC(element("Dialer"), profile));
		// a stereotype of another profile gives no condition
		assertEquals("true", VerificationUtility.getEPC(element("Gallery"), null));
		// a stereotype with two features gives their conjunction
		Profile twoFeatures = UML2Factory.eINSTANCE.createProfile();
		Stereotype both = UML2Factory.eINSTANCE.createStereotype();
		twoFeatures.getPackagedElements().add(both);
		both.getOwnedAttributes().add((Property) EcoreUtil.copy(profile.eResource().getEObject("_pc_camera_1")));
		both.getOwnedAttributes().add((Property) EcoreUtil.copy(profile.eResource().getEObject("_pc_gps_1")));
		Element element = UML2Factory.eINSTANCE.createClass();
		element.getAppliedStereotypes().add(both);
		assertEquals("Camera and GPS", VerificationUtility.getEPC(element, twoFeatures));
	}

	@Test
	public void ruleFailsInTheConfigurationsWithoutTheType() throws Exception {
		// Dialer.gallery is typed by Gallery, which is present only with Camera
		String expression = evaluate("PropertyImpl", "self.type->notEmpty()", element("gallery"));
		assertEquals(Arrays.asList("Camera"), VerificationUtility.getVariables(expression));
		Result result = solve(expression);
		List value = (List) result.getValue();
		// phone.fmp has 72 configurations, 24 of them without Camera
		assertEquals(new Integer(24), value.get(0));
		List example = (List) value.get(1);
		VariableAssignment camera = (VariableAssignment) example.get(0);
		assertEquals("Camera", camera.getVariable());
		assertFalse(camera.getValue());
	}

	@Test
	public void ruleThatHoldsReportsNothing() throws Exception {
		// SmsStore, present only without Camera, refers to Dialer, which is always present
		String expression = evaluate("PropertyImpl", "self.type->notEmpty()", element("dialer"));
		List value = (List) solve(expression).getValue();
		assertEquals(new Integer(0), value.get(0));
		assertTrue(((List) value.get(1)).isEmpty());
	}

	@Test
	public void iteratorsCountOnlyPresentElements() throws Exception {
		// Dialer's gallery is always present and typed where Camera is; navigator is present with GPS
		assertEquals(24, failing("ClassImpl", "self.ownedAttribute->forAll(a | a.type->notEmpty())", "Dialer"));
		// and it is never undefined
		assertEquals(0, undefined());
		// both are selected only with Camera and GPS
		assertEquals(48, failing("ClassImpl", "self.ownedAttribute->select(a | a.type->notEmpty())->size() = 2", "Dialer"));
		// the first element, Dialer, is not the type, the later Gallery is (where Camera is)
		assertEquals(48, failing("PropertyImpl", "self.owner.owner.ownedElement->includes(self.type) = false", "gallery"));
		// exists is not evaluated, so forAll is undefined, never true
		assertEquals(72, failing("ClassImpl", "self.ownedAttribute->forAll(a | a.type->exists(t | true))", "Dialer"));
	}

	@Test
	public void operatorsAndUndefinedValues() throws Exception {
		// size 2 where GPS is
		assertEquals(36, failing("ClassImpl", "self.ownedAttribute->size() + 1 = 3", "Dialer"));
		assertEquals(24, failing("PropertyImpl", "not self.type->isEmpty()", "gallery"));
		// a rule that is never true fails in every configuration
		assertEquals(72, failing("ClassImpl", "false", "Dialer"));
		// the type's size is 0 without Camera: dividing by it is undefined there
		assertEquals(24, failing("PropertyImpl", "1 / self.type->size() = 1", "gallery"));
		assertEquals(24, undefined());
		// false implies undefined, and true or undefined, are true
		assertEquals(0, failing("PropertyImpl", "self.type->notEmpty() implies 1 / self.type->size() = 1", "gallery"));
		assertEquals(0, failing("PropertyImpl", "self.type->isEmpty() or 1 / self.type->size() = 1", "gallery"));
	}

	@Test
	public void shippedRulesParse() throws Exception {
		NodeList rules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/resources/well-formedness-rules.xml")).getElementsByTagName("rule");
		assertEquals(2, rules.getLength());
		for (int i = 0; i < rules.getLength(); i++) {
			org.w3c.dom.Element rule = (org.w3c.dom.Element) rules.item(i);
			String context = rule.getElementsByTagName("context").item(0).getTextContent();
			OclTree.createTree("context " + context + "Impl inv: " + rule.getElementsByTagName("invariant").item(0).getTextContent(), null);
		}
	}

	@Test
	public void filesChangedOnDiskAreReadAgain() throws Exception {
		File folder = Files.createTempDirectory("verify").toFile();
		File copy = new File(folder, "template.uml");
		Files.copy(new File(RESOURCES + "variability.profile.uml").toPath(), new File(folder, "variability.profile.uml").toPath());
		Files.copy(new File(RESOURCES + "template.uml").toPath(), copy.toPath());
		Model before = UMLModeler.openModel(copy.getPath());
		String text = new String(Files.readAllBytes(copy.toPath()), "UTF-8");
		Files.write(copy.toPath(), text.replace("phoneTemplate", "fixedTemplate").getBytes("UTF-8"));
		Profile reopened = UMLModeler.openProfile(new File(folder, "variability.profile.uml").getPath());
		Model after = UMLModeler.openModel(copy.getPath());
		assertEquals("fixedTemplate", after.getName());
		assertNotSame(before, after);
		// the stereotypes resolve to the profile just opened
		Element gallery = (Element) after.getOwnedElements().get(1);
		assertEquals("Gallery", ((NamedElement) gallery).getName());
		assertEquals("Camera", VerificationUtility.getEPC(gallery, reopened));
	}

	@Test
	public void problemElementsAreColouredAndRestored() {
		Element dialer = element("Dialer");
		View view = (View) UMLModeler.getEObjectHelper().getReferencers(dialer, new org.eclipse.emf.ecore.EReference[] { NotationPackage.eINSTANCE.getView_Element() }).iterator().next();
		VerificationUtility.applyColor(dialer, VerificationUtility.RED);
		LineStyle line = (LineStyle) view.getStyle(NotationPackage.eINSTANCE.getLineStyle());
		assertEquals(VerificationUtility.RED, line.getLineColor());
		VerificationUtility.removeLastAppliedColors();
		assertEquals(VerificationUtility.GRAY, line.getLineColor());
	}

	@Test
	public void problemIconIsMadeOnceAndDisposedWithItsProvider() {
		Assume.assumeNotNull(System.getenv("DISPLAY"));
		Display.getDefault();
		TemplateVerificationProblemLabelProvider provider = new TemplateVerificationProblemLabelProvider(null) {
			// the workbench's icon is out of reach without the platform
			protected ImageDescriptor getImageDescriptor(String relativePath) {
				return ImageDescriptor.createFromImageData(new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(0, 0, 0), new RGB(255, 0, 0) })));
			}
		};
		Image icon = provider.getColumnImage(null, 0);
		assertSame(icon, provider.getColumnImage(null, 0));
		provider.dispose();
		assertTrue(icon.isDisposed());
	}
}
