package ca.galdanex.gp.ecore.fmp.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.galdanex.gp.ecore.fmp.configuration.provider.FmItemProviderAdapterFactory;
import ca.galdanex.gp.ecore.fmp.configuration.wizard.EcoreFmpAttributeValuePage;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FmFactory;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.junit.Test;

public class ConfigurationTest {

	/** A package with a class Car holding an optional EInt attribute speed. */
	private static EAttribute speedOfCar() {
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
		Feature speedFeature = (Feature) root.getChildren().get(0);

		IItemLabelProvider labels = (IItemLabelProvider) new FmItemProviderAdapterFactory().adapt(speedFeature, IItemLabelProvider.class);
		assertEquals("speed(EInt)", labels.getText(speedFeature));
		assertTrue(labels.getImage(speedFeature).toString().endsWith("/Unchecked.gif"));

		instance.eSet(speed, 5);
		assertEquals("speed('5' : EInt)", labels.getText(speedFeature));
		assertTrue(labels.getImage(speedFeature).toString().endsWith("/UserSelected.gif"));
	}

	/** The wizard itself needs a display (JFace's image registry); its page converts headless. */
	@Test
	public void attributeValueIsConvertedByItsTypeOrRefused() {
		EAttribute speed = speedOfCar();
		EcoreFmpAttributeValuePage page = new EcoreFmpAttributeValuePage("Attribute Value Selection", speed);
		assertEquals(12, page.convertValue("12"));
		try {
			page.convertValue("fast");
			fail("an EInt page accepted 'fast'");
		} catch (RuntimeException expected) {
		}
	}
}
