/*
 * Replacement of the feature-model tool's API (fmp.constraints), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine). The value of one variable (a feature name) in a
 * configuration: true when the feature is selected.
 */
package fmp.constraints;

public class VariableAssignment {

	private final String variable;

	private final boolean value;

	public VariableAssignment(String variable, boolean value) {
		this.variable = variable;
		this.value = value;
	}

	public String getVariable() {
		return variable;
	}

	public boolean getValue() {
		return value;
	}

}
