/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. Creates features and feature groups (used by XMI loading and by the
 * reflective editor's New Child menu).
 */
package fmp.impl;

import fmp.Feature;
import fmp.FeatureGroup;
import fmp.FmpFactory;
import fmp.FmpPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class FmpFactoryImpl extends EFactoryImpl implements FmpFactory {

	public static FmpFactory init() {
		try {
			FmpFactory theFmpFactory = (FmpFactory)EPackage.Registry.INSTANCE.getEFactory(FmpPackage.eNS_URI); 
			if (theFmpFactory != null) {
				return theFmpFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new FmpFactoryImpl();
	}

	public FmpFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case FmpPackage.FEATURE: return createFeature();
			case FmpPackage.FEATURE_GROUP: return createFeatureGroup();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Feature createFeature() {
		return new FeatureImpl();
	}

	public FeatureGroup createFeatureGroup() {
		return new FeatureGroupImpl();
	}

	public FmpPackage getFmpPackage() {
		return (FmpPackage)getEPackage();
	}

}
