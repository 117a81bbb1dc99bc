/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * UML2Package: the metamodel of the UML metaclasses that templates and profiles use.
 */
package org.eclipse.uml2;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.uml2.impl.UML2PackageImpl;

public interface UML2Package extends EPackage {

	String eNAME = "uml";

	String eNS_URI = "http://stubs/org/eclipse/uml2";

	String eNS_PREFIX = "uml";

	UML2Package eINSTANCE = UML2PackageImpl.init();

	/**
	 * Classifier IDs, in the order createPackageContents creates them.
	 */
	int ELEMENT = 0;

	int NAMED_ELEMENT = 1;

	int PACKAGE = 2;

	int MODEL = 3;

	int PROFILE = 4;

	int PROFILE_APPLICATION = 5;

	int TYPE = 6;

	int CLASS = 7;

	int STEREOTYPE = 8;

	int PROPERTY = 9;

	int VALUE_SPECIFICATION = 10;

	int INSTANCE_VALUE = 11;

	int INSTANCE_SPECIFICATION = 12;

	/**
	 * Feature IDs: a subclass numbers its own features after those it inherits.
	 */
	int ELEMENT__APPLIED_STEREOTYPE = 0;

	int ELEMENT_FEATURE_COUNT = 1;

	int NAMED_ELEMENT__NAME = ELEMENT_FEATURE_COUNT + 0;

	int NAMED_ELEMENT_FEATURE_COUNT = ELEMENT_FEATURE_COUNT + 1;

	int PACKAGE__PACKAGED_ELEMENT = NAMED_ELEMENT_FEATURE_COUNT + 0;

	int PACKAGE__APPLIED_PROFILE = NAMED_ELEMENT_FEATURE_COUNT + 1;

	int PROFILE_APPLICATION__IMPORTED_PROFILE = ELEMENT_FEATURE_COUNT + 0;

	int CLASS__OWNED_ATTRIBUTE = NAMED_ELEMENT_FEATURE_COUNT + 0;

	int PROPERTY__TYPE = NAMED_ELEMENT_FEATURE_COUNT + 0;

	int PROPERTY__DEFAULT_VALUE = NAMED_ELEMENT_FEATURE_COUNT + 1;

	int INSTANCE_VALUE__INSTANCE = NAMED_ELEMENT_FEATURE_COUNT + 0;

	EClass getElement();

	EReference getElement_AppliedStereotype();

	EClass getNamedElement();

	EAttribute getNamedElement_Name();

	EClass getPackage();

	EReference getPackage_PackagedElement();

	EReference getPackage_AppliedProfile();

	EClass getModel();

	EClass getProfile();

	EClass getProfileApplication();

	EReference getProfileApplication_ImportedProfile();

	EClass getType();

	EClass getClass_();

	EReference getClass_OwnedAttribute();

	EClass getStereotype();

	EClass getProperty();

	EReference getProperty_Type();

	EReference getProperty_DefaultValue();

	EClass getValueSpecification();

	EClass getInstanceValue();

	EReference getInstanceValue_Instance();

	EClass getInstanceSpecification();

	UML2Factory getUML2Factory();
}
