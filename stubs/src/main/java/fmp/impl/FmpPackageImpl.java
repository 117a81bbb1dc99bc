/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. Builds the feature model's EPackage in code: an abstract Node (min, max,
 * children), Feature (name) and FeatureGroup.
 */
package fmp.impl;

import fmp.Feature;
import fmp.FeatureGroup;
import fmp.FmpFactory;
import fmp.FmpPackage;
import fmp.Node;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class FmpPackageImpl extends EPackageImpl implements FmpPackage 
{
	private EClass nodeEClass = null;

	private EClass featureEClass = null;

	private EClass featureGroupEClass = null;

	
	private FmpPackageImpl() 
	{
		super(eNS_URI, FmpFactory.eINSTANCE);
	}

	
	private static boolean isInited = false;

	
	public static FmpPackage init() 
	{
		if (isInited) return (FmpPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);

		// Obtain or create package
		FmpPackageImpl theFmpPackage = (FmpPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof FmpPackageImpl ? EPackage.Registry.INSTANCE
				.get(eNS_URI) : new FmpPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		EcorePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theFmpPackage.createPackageContents();

		// Initialize created meta-data
		theFmpPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theFmpPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(eNS_URI, theFmpPackage);
		return theFmpPackage;
	}

	
	public EClass getNode() 
	{
		return nodeEClass;
	}

	
	public EAttribute getNode_Min() 
	{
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

	
	public EClass getFeature() 
	{
		return featureEClass;
	}

	
	public EAttribute getFeature_Name() 
	{
		return (EAttribute) featureEClass.getEStructuralFeatures().get(0);
	}

	
	public EClass getFeatureGroup() 
	{
		return featureGroupEClass;
	}

	
	public FmpFactory getFmpFactory() 
	{
		return (FmpFactory) getEFactoryInstance();
	}

	
	private boolean isCreated = false;

	
	public void createPackageContents() 
	{
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		nodeEClass = createEClass(NODE);
		createEAttribute(nodeEClass, NODE__MIN);
		createEAttribute(nodeEClass, NODE__MAX);
		createEReference(nodeEClass, NODE__CHILDREN);

		featureEClass = createEClass(FEATURE);
		createEAttribute(featureEClass, FEATURE__NAME);

		featureGroupEClass = createEClass(FEATURE_GROUP);
	}

	
	private boolean isInitialized = false;

	
	public void initializePackageContents() 
	{
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Add supertypes
		featureEClass.getESuperTypes().add(getNode());
		featureGroupEClass.getESuperTypes().add(getNode());

		// Initialize classes and features
		initEClass(nodeEClass, Node.class, "Node", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNode_Min(), ecorePackage.getEInt(), "min", "0", 1, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getNode_Max(), ecorePackage.getEInt(), "max", "1", 1, 1, Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getNode_Children(), getNode(), null, "children", null, 0, -1,
				Node.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(featureEClass, Feature.class, "Feature", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFeature_Name(), ecorePackage.getEString(), "name", null, 0, 1, Feature.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(featureGroupEClass, FeatureGroup.class, "FeatureGroup", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}
}
