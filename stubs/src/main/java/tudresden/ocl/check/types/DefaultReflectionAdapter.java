/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: the reflection adapter VerificationEngine gives its ReflectionFacade.
 */
package tudresden.ocl.check.types;

public class DefaultReflectionAdapter {
}
