/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. The feature model's EPackage, built in code; registered by the stubs
 * bundle's plugin.xml (generated_package), with the file extension "fmp" read and written as XMI.
 */
package fmp;

import fmp.impl.FmpPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface FmpPackage extends EPackage {

	String eNAME = "fmp";

	String eNS_URI = "http://fmp/1.0";

	String eNS_PREFIX = "fmp";

	FmpPackage eINSTANCE = FmpPackageImpl.init();

	int NODE = 0;

	int NODE__MIN = 0;

	int NODE__MAX = 1;

	int NODE__CHILDREN = 2;

	int NODE_FEATURE_COUNT = 3;

	int FEATURE = 1;

	int FEATURE__MIN = NODE__MIN;

	int FEATURE__MAX = NODE__MAX;

	int FEATURE__CHILDREN = NODE__CHILDREN;

	int FEATURE__NAME = NODE_FEATURE_COUNT + 0;

	int FEATURE_FEATURE_COUNT = NODE_FEATURE_COUNT + 1;

	int FEATURE_GROUP = 2;

	int FEATURE_GROUP__MIN = NODE__MIN;

	int FEATURE_GROUP__MAX = NODE__MAX;

	int FEATURE_GROUP__CHILDREN = NODE__CHILDREN;

	int FEATURE_GROUP_FEATURE_COUNT = NODE_FEATURE_COUNT + 0;

	EClass getNode();

	EAttribute getNode_Min();

	EAttribute getNode_Max();

	EReference getNode_Children();

	EClass getFeature();

	EAttribute getFeature_Name();

	EClass getFeatureGroup();

	FmpFactory getFmpFactory();

	public interface Literals {

		EClass NODE = eINSTANCE.getNode();

		EAttribute NODE__MIN = eINSTANCE.getNode_Min();

		EAttribute NODE__MAX = eINSTANCE.getNode_Max();

		EReference NODE__CHILDREN = eINSTANCE.getNode_Children();

		EClass FEATURE = eINSTANCE.getFeature();

		EAttribute FEATURE__NAME = eINSTANCE.getFeature_Name();

		EClass FEATURE_GROUP = eINSTANCE.getFeatureGroup();

	}

}
