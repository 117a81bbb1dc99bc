/*
 * Each test gets a fresh in-memory Ecore package of library classes and an editing domain, and
 * checks three things: EcoreFmUtil's root-feature and subtype queries, the feature tree that
 * FmFactory builds from a class, and feature actions that change the Ecore model through the
 * domain's command stack. setUp also points the shared EcoreFmUtil instance at the new package,
 * because that singleton outlives every test. The helpers find tree nodes by the Ecore element
 * they stand for, so assertions do not depend on child order unless an index is used.
 */
package ca.galdanex.gp.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.provider.EcoreItemProviderAdapterFactory;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.junit.Before;
import org.junit.Test;

import ca.galdanex.gp.fm.util.EcoreFmUtil;

/**
 * The feature tree that the view shows for an Ecore package, and the feature operations that its
 * actions run on the Ecore model through the editor's command stack.
 */
public class FeatureModelTest {

	private EPackage pkg;
	private EClass library, book, item, dvd, cd, person, options;
	private EAttribute name;
	private EReference books, shelf, owner;
	private AdapterFactoryEditingDomain domain;

	/**
	 * The model is rebuilt before every test because most tests rename, retype, delete or
	 * re-annotate its elements.
	 */
	@Before
	public void setUp() {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		pkg = f.createEPackage();
		pkg.setName("lib");
		library = addClass("Library");
		book = addClass("Book");
		item = addClass("Item");
		dvd = addClass("Dvd");
		cd = addClass("Cd");
		person = addClass("Person");
		options = addClass("Options");
		// Cd is a subtype of Item only through Dvd, which makes it an indirect subtype.
		dvd.getESuperTypes().add(item);
		cd.getESuperTypes().add(dvd);
		name = f.createEAttribute();
		name.setName("name");
		name.setEType(EcorePackage.eINSTANCE.getEString());
		library.getEStructuralFeatures().add(name);
		// An upper bound of -1 is Ecore's unbounded value. Of the three references, only books and
		// shelf are containments, and only shelf's type, Item, has subtypes.
		books = addReference(library, "books", book, true, 0, -1);
		shelf = addReference(library, "shelf", item, true, 1, 2);
		owner = addReference(library, "owner", person, false, 0, 1);
		// The featureGroup annotation's lowerBound and upperBound details are string values that
		// the tree reads back as the group's min and max.
		options.getEAnnotations().add(f.createEAnnotation());
		options.getEAnnotations().get(0).setSource("featureGroup");
		options.getEAnnotations().get(0).getDetails().put("lowerBound", "1");
		options.getEAnnotations().get(0).getDetails().put("upperBound", "1");
		addAttribute(options, "red");
		addAttribute(options, "blue");

		// The Ecore item providers come first, and the reflective factory serves the objects they
		// do not adapt. The BasicCommandStack is what makes the undo in
		// addFeatureToAClassAndToAnAttribute possible.
		AdapterFactory factory = new ComposedAdapterFactory(new AdapterFactory[] {
				new EcoreItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() });
		domain = new AdapterFactoryEditingDomain(factory, new BasicCommandStack());
		// refresh also clears the containment references cached from the previous test's package.
		EcoreFmUtil.getInstance().refresh(pkg);
	}

	/**
	 * Classes are appended in creation order, and getRootFeaturesList keeps that order, so the
	 * expected lists follow it.
	 */
	private EClass addClass(String className) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(className);
		pkg.getEClassifiers().add(c);
		return c;
	}

	private EReference addReference(EClass owner, String refName, EClass type, boolean containment, int min, int max) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(refName);
		r.setEType(type);
		r.setContainment(containment);
		r.setLowerBound(min);
		r.setUpperBound(max);
		owner.getEStructuralFeatures().add(r);
		return r;
	}

	private void addAttribute(EClass owner, String attributeName) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(attributeName);
		a.setEType(EcorePackage.eINSTANCE.getEBoolean());
		owner.getEStructuralFeatures().add(a);
	}

	private Feature root(EClass eClass) {
		return FmFactory.eINSTANCE.createFeatureWithChildren(eClass, null, null, null, 1, 1, false, true);
	}

	/**
	 * Because && binds tighter than ||, a node matches either by its structural feature, or by its
	 * class when it has no structural feature. Group alternatives are matched the second way.
	 */
	private Node child(Node parent, Object ecoreElement) {
		for (Object o : parent.getChildren()) {
			Node n = (Node) o;
			if (n.getEcoreStructuralFeature() == ecoreElement || n.getEcoreClass() == ecoreElement
					&& n.getEcoreStructuralFeature() == null)
				return n;
		}
		// Callers cast the result without checking it, so a missing child shows up as a failure at
		// the point of use.
		return null;
	}

	@Test
	public void rootFeaturesAndSubtypes() {
		// books contains Book, and shelf contains Item and with it Dvd and Cd. owner is not a
		// containment. That leaves Library, Person and Options, in creation order.
		assertEquals(List.of(library, person, options), EcoreFmUtil.getInstance().getRootFeaturesList(pkg));
		// direct and indirect subtypes, not the class itself
		assertEquals(List.of(dvd, cd), EcoreFmUtil.getInstance().getSubTypeList(item));
		assertTrue(EcoreFmUtil.getInstance().getSubTypeList(cd).isEmpty());
	}

	@Test
	public void featureTreeOfAClass() {
		Feature lib = root(library);
		assertEquals(FeatureRepresentation.CLASS_LITERAL, lib.getRepresentation());
		// Library has four structural features: name, books, shelf and owner.
		assertEquals(4, lib.getChildren().size());

		Feature nameFeature = (Feature) child(lib, name);
		assertEquals(FeatureRepresentation.ATTRIBUTE_LITERAL, nameFeature.getRepresentation());

		Feature bookFeature = (Feature) lib.getChildren().get(1);
		assertSame(book, bookFeature.getEcoreClass());
		assertSame(books, bookFeature.getEcoreContainingFeature());
		// The feature's max is taken from books' upper bound of -1.
		assertEquals(-1, bookFeature.getMax());

		// a bounded containment whose type has subtypes is a derived group of 1 + subtypes features
		FeatureGroup group = (FeatureGroup) child(lib, shelf);
		assertEquals(GroupRepresentation.DERIVED_LITERAL, group.getRepresentation());
		assertEquals(1, group.getMin());
		assertEquals(2, group.getMax());
		List<EClass> alternatives = new ArrayList<EClass>();
		for (Object o : group.getChildren())
			alternatives.add(((Node) o).getEcoreClass());
		// The alternatives are the reference type followed by its subtypes, in the order
		// getSubTypeList returns them.
		assertEquals(List.of(item, dvd, cd), alternatives);

		assertEquals(FeatureRepresentation.REFERENCE_LITERAL, ((Feature) child(lib, owner)).getRepresentation());
	}

	@Test
	public void annotatedFeatureGroup() {
		Feature opt = root(options);
		// red and blue do not appear as direct children: the only child is the annotated group
		// that holds both of them.
		assertEquals(1, opt.getChildren().size());
		FeatureGroup group = (FeatureGroup) opt.getChildren().get(0);
		assertEquals(GroupRepresentation.ANNOTATED_LITERAL, group.getRepresentation());
		assertEquals(1, group.getMin());
		assertEquals(1, group.getMax());
		assertEquals(2, group.getChildren().size());

		// an instance that sets as many features as the group's max shows each of them
		options.getEAnnotation("featureGroup").getDetails().put("upperBound", "2");
		EObject chosen = EcoreUtil.create(options);
		chosen.eSet(options.getEStructuralFeature("red"), true);
		chosen.eSet(options.getEStructuralFeature("blue"), true);
		group = (FeatureGroup) FmFactory.eINSTANCE.createFeatureWithChildren(options, chosen, null, null, 1, 1, false, true)
				.getChildren().get(0);
		assertEquals(2, group.getChildren().size());
		assertSame(options.getEStructuralFeature("blue"), ((Node) group.getChildren().get(1)).getEcoreStructuralFeature());
	}

	@Test
	public void addFeatureToAClassAndToAnAttribute() {
		Feature lib = root(library);
		lib.addFeature(domain);
		// Index 4 is the slot right after Library's four original features, so the new attribute
		// was appended.
		EAttribute added = (EAttribute) library.getEStructuralFeatures().get(4);
		assertSame(EcorePackage.eINSTANCE.getEBoolean(), added.getEType());

		((Feature) child(lib, name)).addFeature(domain);
		// the attribute becomes a class Name that holds it, reached by a containment reference
		EClass nameClass = (EClass) pkg.getEClassifier("Name");
		assertTrue(nameClass.getEStructuralFeatures().contains(name));
		EReference toName = (EReference) library.getEStructuralFeature("name");
		assertTrue(toName.isContainment());
		assertSame(nameClass, toName.getEType());

		// A single undo reverts both the new Name class and the move of name, so the conversion
		// went onto the stack as one command.
		domain.getCommandStack().undo();
		assertNull(pkg.getEClassifier("Name"));
		assertSame(library, name.getEContainingClass());
	}

	@Test
	public void featureGroupAddedAndRemoved() {
		Feature bookFeature = (Feature) root(library).getChildren().get(1);
		bookFeature.addFeatureGroup(domain);
		// The group is recorded on Book, the class of the feature, and not on Library.
		assertEquals("2", book.getEAnnotation("featureGroup").getDetails().get("upperBound"));

		Feature bookRoot = root(book);
		// A new tree built for Book picks up the annotation just added, and shows it as Book's
		// first child.
		FeatureGroup group = (FeatureGroup) bookRoot.getChildren().get(0);
		group.deleteFeatureGroup(domain);
		assertNull(book.getEAnnotation("featureGroup"));
	}

	@Test
	public void deleteRenameAndChangeType() {
		Feature lib = root(library);
		((Feature) child(lib, owner)).renameFeature("keeper", domain);
		assertEquals("keeper", owner.getName());
		lib.renameFeature("Archive", domain);
		assertEquals("Archive", library.getName());

		// an attribute changed to a class type becomes a reference of that type
		((Feature) child(lib, name)).changeType(person, domain, true);
		// The converted feature keeps the name "name", which is why it is looked up under that
		// name.
		EReference named = (EReference) library.getEStructuralFeature("name");
		assertSame(person, named.getEType());
		assertTrue(named.isContainment());
		// a reference changed to a data type becomes an attribute
		((Feature) child(lib, owner)).changeType(EcorePackage.eINSTANCE.getEInt(), domain, false);
		// owner was renamed to "keeper" earlier in this test, so it is looked up under the new
		// name.
		assertTrue(library.getEStructuralFeature("keeper") instanceof EAttribute);

		// deleting a contained class removes the class and its containing reference
		((Feature) lib.getChildren().get(1)).deleteFeature(domain);
		assertNull(pkg.getEClassifier("Book"));
		assertFalse(library.getEStructuralFeatures().contains(books));
	}

	@Test
	public void addSuperType() {
		root(person).addSuperType(domain, item);
		assertTrue(person.getESuperTypes().contains(item));
	}

	@Test
	public void changeBounds() {
		Feature lib = root(library);
		Feature bookFeature = (Feature) lib.getChildren().get(1);
		assertTrue(bookFeature.changeLowerBound(domain, 1));
		assertEquals(1, books.getLowerBound());
		assertTrue(bookFeature.changeUpperBound(domain, 3));
		assertEquals(3, books.getUpperBound());
		// refused: an upper bound below the lower bound, a lower bound above the upper bound, a
		// negative lower bound, and any bound of a root feature
		assertFalse(bookFeature.changeUpperBound(domain, 0));
		assertFalse(bookFeature.changeLowerBound(domain, 4));
		assertFalse(bookFeature.changeLowerBound(domain, -1));
		assertFalse(lib.changeLowerBound(domain, 0));
		// The refused calls return false and leave books at 1..3.
		assertEquals(1, books.getLowerBound());
		assertEquals(3, books.getUpperBound());

		Feature nameFeature = (Feature) child(lib, name);
		// -1 is accepted as unbounded: it is not compared as a number below name's lower bound of
		// 0.
		assertTrue(nameFeature.changeUpperBound(domain, -1));
		assertEquals(-1, name.getUpperBound());
	}
}
