/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine, VerifyAllTemplateInstancessAction). A named feature;
 * its name is the variable that presence conditions and formulas use.
 */
package fmp;

public interface Feature extends Node {

	/**
	 * @generated
	 */
	String getName();

	/**
	 * @generated
	 */
	void setName(String value);

} // Feature
