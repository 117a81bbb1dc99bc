/*
 * Defines the EMF metamodel of a feature tree. An abstract Node class carries min and max bounds,
 * a list of child nodes it contains, and references to Ecore elements. Feature and FeatureGroup
 * extend Node, and each adds a representation attribute typed by its own enum. init() builds the
 * package in a fixed order: createPackageContents, then initializePackageContents, then freeze.
 * Each feature getter reads its class's feature list by position, so it depends on the order in
 * which createPackageContents adds features.
 */
package ca.galdanex.gp.fm.impl;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.GroupRepresentation;
import ca.galdanex.gp.fm.Node;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class FmPackageImpl extends EPackageImpl implements FmPackage 
{
	/**
	 * Each of these EClass and EEnum fields stays null until createPackageContents runs, so its
	 * getter returns null before then.
	 */
	private EClass nodeEClass = null;

	private EClass featureEClass = null;

	private EClass featureGroupEClass = null;

	private EEnum featureRepresentationEEnum = null;

	private EEnum groupRepresentationEEnum = null;

	
	private FmPackageImpl() 
	{
		// Passes the namespace URI, which init() and initializePackageContents also use, together
		// with the factory that getFmFactory later casts back.
		super("http://gp.galdanex.ca/ecore/fm", FmFactory.eINSTANCE);
	}

	
	/**
	 * Shared by all callers; once it is set, init() no longer builds anything and only looks the
	 * URI up in the global registry.
	 */
	private static boolean isInited = false;

	
	public static FmPackage init() 
	{
		// A repeated call returns whatever the registry holds for the URI, which is not
		// necessarily the object built by the first call.
		if (isInited) return (FmPackage) EPackage.Registry.INSTANCE.getEPackage("http://gp.galdanex.ca/ecore/fm");

		// Obtain or create package
		FmPackageImpl theFmPackage = (FmPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://gp.galdanex.ca/ecore/fm") instanceof FmPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://gp.galdanex.ca/ecore/fm") : new FmPackageImpl());

		// The flag is set before the Ecore package is touched, so a call back into init() while
		// that happens takes the early return instead of building a second time.
		isInited = true;

		// Initialize simple dependencies
		EcorePackage.eINSTANCE.eClass();

		// Obtain the registered package
		FmPackageImpl fmPackage = (FmPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://gp.galdanex.ca/ecore/fm") instanceof FmPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://gp.galdanex.ca/ecore/fm") : FmPackage.eINSTANCE);

		// Create package meta-data objects
		theFmPackage.createPackageContents();
		// When the registered package is the same object, the isCreated and isInitialized guards
		// make this and the fmPackage.initializePackageContents() call below no-ops.
		fmPackage.createPackageContents();

		// Initialize created meta-data
		theFmPackage.initializePackageContents();
		fmPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theFmPackage.freeze();

		// Returns the object obtained or created above, even when the registered package used
		// alongside it is a different object.
		return theFmPackage;
	}

	
	public EClass getNode() 
	{
		return nodeEClass;
	}

	
	public EAttribute getNode_Min() 
	{
		// The positions follow the creation order in createPackageContents: min 0, max 1, children
		// 2, ecoreClass 3, ecoreStructuralFeature 4, ecoreContainingFeature 5, ecoreInstance 6.
		// Reordering those calls breaks these casts.
		return (EAttribute) nodeEClass.getEStructuralFeatures().get(0);
	}

	
	public EAttribute getNode_Max() 
	{
		return (EAttribute) nodeEClass.getEStructuralFeatures().get(1);
	}

	
	public EReference getNode_Children() 
	{
		return (EReference) nodeEClass.getEStructuralFeatures().get(2);
	}

	
	public EReference getNode_EcoreClass() 
	{
		return (EReference) nodeEClass.getEStructuralFeatures().get(3);
	}

	
	public EReference getNode_EcoreStructuralFeature() 
	{
		return (EReference) nodeEClass.getEStructuralFeatures().get(4);
	}

	
	public EReference getNode_EcoreContainingFeature() 
	{
		return (EReference) nodeEClass.getEStructuralFeatures().get(5);
	}

	
	public EReference getNode_EcoreInstance() 
	{
		return (EReference) nodeEClass.getEStructuralFeatures().get(6);
	}

	
	public EClass getFeature() 
	{
		return featureEClass;
	}

	
	public EAttribute getFeature_Representation() 
	{
		// Index 0 refers to this class's own feature list. Inherited Node features are not in it,
		// so representation is the only entry.
		return (EAttribute) featureEClass.getEStructuralFeatures().get(0);
	}

	
	public EClass getFeatureGroup() 
	{
		return featureGroupEClass;
	}

	
	public EAttribute getFeatureGroup_Representation() 
	{
		return (EAttribute) featureGroupEClass.getEStructuralFeatures().get(0);
	}

	
	public EEnum getFeatureRepresentation() 
	{
		return featureRepresentationEEnum;
	}

	
	public EEnum getGroupRepresentation() 
	{
		return groupRepresentationEEnum;
	}

	
	public FmFactory getFmFactory() 
	{
		// Casts the factory that the constructor handed to the superclass.
		return (FmFactory) getEFactoryInstance();
	}

	
	private boolean isCreated = false;

	
	public void createPackageContents() 
	{
		// Makes a second call a no-op, which lets init() call this on two references that may
		// point to the same package.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		nodeEClass = createEClass(NODE);
		createEAttribute(nodeEClass, NODE__MIN);
		createEAttribute(nodeEClass, NODE__MAX);
		createEReference(nodeEClass, NODE__CHILDREN);
		createEReference(nodeEClass, NODE__ECORE_CLASS);
		createEReference(nodeEClass, NODE__ECORE_STRUCTURAL_FEATURE);
		createEReference(nodeEClass, NODE__ECORE_CONTAINING_FEATURE);
		createEReference(nodeEClass, NODE__ECORE_INSTANCE);

		// Feature and FeatureGroup get one local attribute each; their Node features come from the
		// supertypes set during initialization.
		featureEClass = createEClass(FEATURE);
		createEAttribute(featureEClass, FEATURE__REPRESENTATION);

		featureGroupEClass = createEClass(FEATURE_GROUP);
		createEAttribute(featureGroupEClass, FEATURE_GROUP__REPRESENTATION);

		// Create enums
		featureRepresentationEEnum = createEEnum(FEATURE_REPRESENTATION);
		groupRepresentationEEnum = createEEnum(GROUP_REPRESENTATION);
	}

	
	private boolean isInitialized = false;

	
	public void initializePackageContents() 
	{
		// Must run after createPackageContents, because it reads the class and enum fields and the
		// indexed getters, which are null or fail before creation.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("fm");
		setNsPrefix("fm");
		setNsURI("http://gp.galdanex.ca/ecore/fm");

		// Obtain other dependent packages
		FmPackage theFmPackage = (FmPackage) EPackage.Registry.INSTANCE.getEPackage("http://gp.galdanex.ca/ecore/fm");
		// Looked up so that the ecore* references can target EClass, EStructuralFeature,
		// EReference and EObject.
		EcorePackage theEcorePackage = (EcorePackage) EPackage.Registry.INSTANCE.getEPackage(EcorePackage.eNS_URI);

		// Add supertypes
		featureEClass.getESuperTypes().add(theFmPackage.getNode());
		// Both subclasses inherit min, max, children and the four Ecore references from Node.
		featureGroupEClass.getESuperTypes().add(theFmPackage.getNode());

		// Initialize classes and features
		initEClass(nodeEClass, Node.class, "Node", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Bounds 1, 1 make min exactly one int value; max below is declared the same way.
		initEAttribute(getNode_Min(), ecorePackage.getEInt(), "min", null, 1, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getNode_Max(), ecorePackage.getEInt(), "max", null, 1, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// Upper bound -1 means unbounded. Because the reference is composite, a node owns its
		// children, and the Node type lets any Node subclass nest, which forms a tree.
		initEReference(getNode_Children(), theFmPackage.getNode(), null, "children", null, 0, -1,
				Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// ecoreClass is the only required Ecore reference (1..1); the following three are optional
		// (0..1).
		initEReference(getNode_EcoreClass(), theEcorePackage.getEClass(), null, "ecoreClass", null, 1, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getNode_EcoreStructuralFeature(), theEcorePackage.getEStructuralFeature(), null,
				"ecoreStructuralFeature", null, 0, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getNode_EcoreContainingFeature(), theEcorePackage.getEReference(), null, "ecoreContainingFeature", null,
				0, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getNode_EcoreInstance(), theEcorePackage.getEObject(), null, "ecoreInstance", null, 0, 1, Node.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Unlike the abstract Node, Feature can be instantiated directly; FeatureGroup below is
		// also concrete.
		initEClass(featureEClass, Feature.class, "Feature", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFeature_Representation(), theFmPackage.getFeatureRepresentation(), "representation", null, 1,
				1, Feature.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(featureGroupEClass, FeatureGroup.class, "FeatureGroup", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFeatureGroup_Representation(), theFmPackage.getGroupRepresentation(), "representation", null,
				1, 1, FeatureGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(featureRepresentationEEnum, FeatureRepresentation.class, "FeatureRepresentation");
		// Literals are added in this order, so it sets their order within the enum: CLASS,
		// ATTRIBUTE, REFERENCE, CLASS_ATTRIBUTE, CLASS_REFERENCE.
		addEEnumLiteral(featureRepresentationEEnum, FeatureRepresentation.CLASS_LITERAL);
		addEEnumLiteral(featureRepresentationEEnum, FeatureRepresentation.ATTRIBUTE_LITERAL);
		addEEnumLiteral(featureRepresentationEEnum, FeatureRepresentation.REFERENCE_LITERAL);
		addEEnumLiteral(featureRepresentationEEnum, FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL);
		addEEnumLiteral(featureRepresentationEEnum, FeatureRepresentation.CLASS_REFERENCE_LITERAL);
		
		initEEnum(groupRepresentationEEnum, GroupRepresentation.class, "GroupRepresentation");
		// The group representation enum has two literals, DERIVED then ANNOTATED.
		addEEnumLiteral(groupRepresentationEEnum, GroupRepresentation.DERIVED_LITERAL);
		addEEnumLiteral(groupRepresentationEEnum, GroupRepresentation.ANNOTATED_LITERAL);
	}
}
