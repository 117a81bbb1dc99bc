/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. A feature group: its min and max bound how many of its child features
 * are selected together.
 */
package fmp.impl;

import fmp.FeatureGroup;
import fmp.FmpPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * @generated
 */
public class FeatureGroupImpl extends NodeImpl implements FeatureGroup {

	/**
	 * @generated
	 */
	protected FeatureGroupImpl() {
		super();
	}

	/**
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FmpPackage.Literals.FEATURE_GROUP;
	}

} // FeatureGroupImpl
