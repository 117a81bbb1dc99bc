/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. The factory of the feature model classes.
 */
package fmp;

import fmp.impl.FmpFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface FmpFactory extends EFactory {

	FmpFactory eINSTANCE = FmpFactoryImpl.init();

	Feature createFeature();

	FeatureGroup createFeatureGroup();

	FmpPackage getFmpPackage();

}
