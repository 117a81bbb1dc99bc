/*
 * Replacement of the feature-model tool's API (fmp.constraints), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine). A propositional formula over feature names, held as
 * text: rules ended by ";", each an expression of feature names, not, and, or, -> (implication),
 * parentheses, true and false, separated by spaces. The configurator reads the conjunction of
 * the rules.
 */
package fmp.constraints;

public class PropositionalFormula {

	private String rules = "";

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

}
