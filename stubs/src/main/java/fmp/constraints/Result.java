/*
 * Replacement of the feature-model tool's API (fmp.constraints), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine). What a configurator answers: a value (for
 * Configurator.getSolutions, a List of the count and the example configurations) and a message.
 */
package fmp.constraints;

public class Result {

	private Object value = null;

	private String message = null;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
