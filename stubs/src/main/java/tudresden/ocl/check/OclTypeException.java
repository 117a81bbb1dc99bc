/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: the error a type's navigation throws.
 */
package tudresden.ocl.check;

public class OclTypeException extends RuntimeException {
	public OclTypeException(String message) {
		super(message);
	}
}
