/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * UML2PackageImpl: the metamodel, built in code.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.uml2.Element;
import org.eclipse.uml2.InstanceSpecification;
import org.eclipse.uml2.InstanceValue;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.NamedElement;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.ProfileApplication;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.Type;
import org.eclipse.uml2.UML2Factory;
import org.eclipse.uml2.UML2Package;
import org.eclipse.uml2.ValueSpecification;

public class UML2PackageImpl extends EPackageImpl implements UML2Package {

	private EClass elementEClass = null;

	private EClass namedElementEClass = null;

	private EClass packageEClass = null;

	private EClass modelEClass = null;

	private EClass profileEClass = null;

	private EClass profileApplicationEClass = null;

	private EClass typeEClass = null;

	private EClass classEClass = null;

	private EClass stereotypeEClass = null;

	private EClass propertyEClass = null;

	private EClass valueSpecificationEClass = null;

	private EClass instanceValueEClass = null;

	private EClass instanceSpecificationEClass = null;

	private UML2PackageImpl() {
		super(eNS_URI, UML2Factory.eINSTANCE);
	}

	private static boolean isInited = false;

	public static UML2Package init() {
		if (isInited) return (UML2Package) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);

		// Obtain or create package; get() leaves a registered descriptor unresolved, as resolving it
		// would come back here
		UML2PackageImpl theUML2Package = (UML2PackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof UML2PackageImpl ? EPackage.Registry.INSTANCE
				.get(eNS_URI) : new UML2PackageImpl());

		isInited = true;

		// Initialize simple dependencies
		EcorePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theUML2Package.createPackageContents();

		// Initialize created meta-data
		theUML2Package.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theUML2Package.freeze();

		// Registered under its namespace URI, so that model files naming it load
		EPackage.Registry.INSTANCE.put(eNS_URI, theUML2Package);
		return theUML2Package;
	}

	public EClass getElement() {
		return elementEClass;
	}

	public EReference getElement_AppliedStereotype() {
		// Feature getters read by position in the class's own features: the order of the create
		// calls in createPackageContents.
		return (EReference) elementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getNamedElement() {
		return namedElementEClass;
	}

	public EAttribute getNamedElement_Name() {
		return (EAttribute) namedElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getPackage() {
		return packageEClass;
	}

	public EReference getPackage_PackagedElement() {
		return (EReference) packageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getPackage_AppliedProfile() {
		return (EReference) packageEClass.getEStructuralFeatures().get(1);
	}

	public EClass getModel() {
		return modelEClass;
	}

	public EClass getProfile() {
		return profileEClass;
	}

	public EClass getProfileApplication() {
		return profileApplicationEClass;
	}

	public EReference getProfileApplication_ImportedProfile() {
		return (EReference) profileApplicationEClass.getEStructuralFeatures().get(0);
	}

	public EClass getType() {
		return typeEClass;
	}

	public EClass getClass_() {
		return classEClass;
	}

	public EReference getClass_OwnedAttribute() {
		return (EReference) classEClass.getEStructuralFeatures().get(0);
	}

	public EClass getStereotype() {
		return stereotypeEClass;
	}

	public EClass getProperty() {
		return propertyEClass;
	}

	public EReference getProperty_Type() {
		return (EReference) propertyEClass.getEStructuralFeatures().get(0);
	}

	public EReference getProperty_DefaultValue() {
		return (EReference) propertyEClass.getEStructuralFeatures().get(1);
	}

	public EClass getValueSpecification() {
		return valueSpecificationEClass;
	}

	public EClass getInstanceValue() {
		return instanceValueEClass;
	}

	public EReference getInstanceValue_Instance() {
		return (EReference) instanceValueEClass.getEStructuralFeatures().get(0);
	}

	public EClass getInstanceSpecification() {
		return instanceSpecificationEClass;
	}

	public UML2Factory getUML2Factory() {
		return (UML2Factory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Builds empty classifiers and features; initializePackageContents names and types them.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// This stub builds only thirteen metaclasses, each with at most two features of its own,
		// where the UML2 library's package defines its whole metamodel. A classifier or feature
		// not created here is absent from this package, and asking for it by name finds nothing.
		elementEClass = createEClass(ELEMENT);
		createEReference(elementEClass, ELEMENT__APPLIED_STEREOTYPE);

		namedElementEClass = createEClass(NAMED_ELEMENT);
		createEAttribute(namedElementEClass, NAMED_ELEMENT__NAME);

		packageEClass = createEClass(PACKAGE);
		createEReference(packageEClass, PACKAGE__PACKAGED_ELEMENT);
		createEReference(packageEClass, PACKAGE__APPLIED_PROFILE);

		modelEClass = createEClass(MODEL);

		profileEClass = createEClass(PROFILE);

		profileApplicationEClass = createEClass(PROFILE_APPLICATION);
		createEReference(profileApplicationEClass, PROFILE_APPLICATION__IMPORTED_PROFILE);

		typeEClass = createEClass(TYPE);

		classEClass = createEClass(CLASS);
		createEReference(classEClass, CLASS__OWNED_ATTRIBUTE);

		stereotypeEClass = createEClass(STEREOTYPE);

		propertyEClass = createEClass(PROPERTY);
		createEReference(propertyEClass, PROPERTY__TYPE);
		createEReference(propertyEClass, PROPERTY__DEFAULT_VALUE);

		valueSpecificationEClass = createEClass(VALUE_SPECIFICATION);

		instanceValueEClass = createEClass(INSTANCE_VALUE);
		createEReference(instanceValueEClass, INSTANCE_VALUE__INSTANCE);

		instanceSpecificationEClass = createEClass(INSTANCE_SPECIFICATION);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Add supertypes
		namedElementEClass.getESuperTypes().add(elementEClass);
		// Here Package, Type, Property, ValueSpecification and InstanceSpecification extend
		// NamedElement directly. In the UML2 library, metaclasses such as Namespace,
		// PackageableElement and TypedElement lie between them, so the features and type
		// conformance those would add do not exist in this stub.
		packageEClass.getESuperTypes().add(namedElementEClass);
		modelEClass.getESuperTypes().add(packageEClass);
		profileEClass.getESuperTypes().add(packageEClass);
		profileApplicationEClass.getESuperTypes().add(elementEClass);
		typeEClass.getESuperTypes().add(namedElementEClass);
		classEClass.getESuperTypes().add(typeEClass);
		stereotypeEClass.getESuperTypes().add(classEClass);
		propertyEClass.getESuperTypes().add(namedElementEClass);
		valueSpecificationEClass.getESuperTypes().add(namedElementEClass);
		instanceValueEClass.getESuperTypes().add(valueSpecificationEClass);
		instanceSpecificationEClass.getESuperTypes().add(namedElementEClass);

		// Initialize classes and features. Applied stereotypes and imported profiles usually sit
		// in another file (the profile's), so they resolve proxies.
		initEClass(elementEClass, Element.class, "Element", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getElement_AppliedStereotype(), stereotypeEClass, null, "appliedStereotype", null, 0, -1, Element.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(namedElementEClass, NamedElement.class, "NamedElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNamedElement_Name(), ecorePackage.getEString(), "name", "", 0, 1, NamedElement.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(packageEClass, org.eclipse.uml2.Package.class, "Package", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getPackage_PackagedElement(), namedElementEClass, null, "packagedElement", null, 0, -1, org.eclipse.uml2.Package.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPackage_AppliedProfile(), profileApplicationEClass, null, "appliedProfile", null, 0, -1, org.eclipse.uml2.Package.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(modelEClass, Model.class, "Model", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(profileEClass, Profile.class, "Profile", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(profileApplicationEClass, ProfileApplication.class, "ProfileApplication", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getProfileApplication_ImportedProfile(), profileEClass, null, "importedProfile", null, 1, 1, ProfileApplication.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(typeEClass, Type.class, "Type", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(classEClass, org.eclipse.uml2.Class.class, "Class", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getClass_OwnedAttribute(), propertyEClass, null, "ownedAttribute", null, 0, -1, org.eclipse.uml2.Class.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(stereotypeEClass, Stereotype.class, "Stereotype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(propertyEClass, Property.class, "Property", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// In this stub Property declares its own type reference. In the UML2 library it inherits
		// that feature from TypedElement.
		initEReference(getProperty_Type(), typeEClass, null, "type", null, 0, 1, Property.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProperty_DefaultValue(), valueSpecificationEClass, null, "defaultValue", null, 0, 1, Property.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(valueSpecificationEClass, ValueSpecification.class, "ValueSpecification", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(instanceValueEClass, InstanceValue.class, "InstanceValue", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getInstanceValue_Instance(), instanceSpecificationEClass, null, "instance", null, 1, 1, InstanceValue.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(instanceSpecificationEClass, InstanceSpecification.class, "InstanceSpecification", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
	}
}
