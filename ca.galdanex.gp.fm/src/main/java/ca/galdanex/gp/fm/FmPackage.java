/*
 * Holds the integer ids and accessors for the fm metamodel. Classifier ids 0 to 4 stand for Node,
 * Feature, FeatureGroup and the two representation enums, and each class has its own feature ids.
 * Feature and FeatureGroup reuse Node's feature ids 0 to 6 and put their own Representation id
 * after them, so inherited ids line up across the hierarchy. The getters return the EClass,
 * EAttribute, EReference and EEnum objects, and the nested Literals interface caches them from the
 * singleton.
 */
package ca.galdanex.gp.fm;

import ca.galdanex.gp.fm.impl.FmPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface FmPackage extends EPackage {
    
	String eNAME = "fm";

	String eNS_URI = "http://gp.galdanex.ca/ecore/fm";

	String eNS_PREFIX = "fm";

	/**
	 * Set from the implementation's init when the interface loads; every Literals field reads its
	 * metamodel object through it.
	 */
	FmPackage eINSTANCE = FmPackageImpl.init();

	int NODE = 0;

	int NODE__MIN = 0;

	int NODE__MAX = 1;

	int NODE__CHILDREN = 2;

	int NODE__ECORE_CLASS = 3;

	int NODE__ECORE_STRUCTURAL_FEATURE = 4;

	int NODE__ECORE_CONTAINING_FEATURE = 5;

	int NODE__ECORE_INSTANCE = 6;

	/**
	 * Count of Node's own features, ids 0 to 6; ids added by subclasses start at this value.
	 */
	int NODE_FEATURE_COUNT = 7;

	int FEATURE = 1;

	int FEATURE__MIN = NODE__MIN;

	int FEATURE__MAX = NODE__MAX;

	int FEATURE__CHILDREN = NODE__CHILDREN;

	int FEATURE__ECORE_CLASS = NODE__ECORE_CLASS;

	int FEATURE__ECORE_STRUCTURAL_FEATURE = NODE__ECORE_STRUCTURAL_FEATURE;

	int FEATURE__ECORE_CONTAINING_FEATURE = NODE__ECORE_CONTAINING_FEATURE;

	int FEATURE__ECORE_INSTANCE = NODE__ECORE_INSTANCE;

	/**
	 * Worked out as 7 + 0 = 7, just after Node's inherited ids; FEATURE_FEATURE_COUNT then becomes
	 * 8.
	 */
	int FEATURE__REPRESENTATION = NODE_FEATURE_COUNT + 0;

	int FEATURE_FEATURE_COUNT = NODE_FEATURE_COUNT + 1;

	int FEATURE_GROUP = 2;

	int FEATURE_GROUP__MIN = NODE__MIN;

	int FEATURE_GROUP__MAX = NODE__MAX;

	int FEATURE_GROUP__CHILDREN = NODE__CHILDREN;

	int FEATURE_GROUP__ECORE_CLASS = NODE__ECORE_CLASS;

	int FEATURE_GROUP__ECORE_STRUCTURAL_FEATURE = NODE__ECORE_STRUCTURAL_FEATURE;

	int FEATURE_GROUP__ECORE_CONTAINING_FEATURE = NODE__ECORE_CONTAINING_FEATURE;

	int FEATURE_GROUP__ECORE_INSTANCE = NODE__ECORE_INSTANCE;

	/**
	 * Also 7, which does not clash with FEATURE__REPRESENTATION because feature ids are counted
	 * within each class.
	 */
	int FEATURE_GROUP__REPRESENTATION = NODE_FEATURE_COUNT + 0;

	int FEATURE_GROUP_FEATURE_COUNT = NODE_FEATURE_COUNT + 1;

	int FEATURE_REPRESENTATION = 3;

	int GROUP_REPRESENTATION = 4;

	EClass getNode();

	EAttribute getNode_Min();

	EAttribute getNode_Max();

	EReference getNode_Children();

	EReference getNode_EcoreClass();

	EReference getNode_EcoreStructuralFeature();

	EReference getNode_EcoreContainingFeature();

	EReference getNode_EcoreInstance();

	EClass getFeature();

	EAttribute getFeature_Representation();

	EClass getFeatureGroup();

	EAttribute getFeatureGroup_Representation();

	EEnum getFeatureRepresentation();

	EEnum getGroupRepresentation();

	FmFactory getFmFactory();

	/**
	 * Its fields are filled on first use by calling the package getters, giving constant-style
	 * access to the same metamodel objects.
	 */
	public interface Literals {

		EClass NODE = eINSTANCE.getNode();

		EAttribute NODE__MIN = eINSTANCE.getNode_Min();

		EAttribute NODE__MAX = eINSTANCE.getNode_Max();

		EReference NODE__CHILDREN = eINSTANCE.getNode_Children();

		EReference NODE__ECORE_CLASS = eINSTANCE.getNode_EcoreClass();

		EReference NODE__ECORE_STRUCTURAL_FEATURE = eINSTANCE.getNode_EcoreStructuralFeature();

		EReference NODE__ECORE_CONTAINING_FEATURE = eINSTANCE.getNode_EcoreContainingFeature();

		EReference NODE__ECORE_INSTANCE = eINSTANCE.getNode_EcoreInstance();

		EClass FEATURE = eINSTANCE.getFeature();

		EAttribute FEATURE__REPRESENTATION = eINSTANCE.getFeature_Representation();

		EClass FEATURE_GROUP = eINSTANCE.getFeatureGroup();

		EAttribute FEATURE_GROUP__REPRESENTATION = eINSTANCE.getFeatureGroup_Representation();

		EEnum FEATURE_REPRESENTATION = eINSTANCE.getFeatureRepresentation();

		EEnum GROUP_REPRESENTATION = eINSTANCE.getGroupRepresentation();

	}

}
