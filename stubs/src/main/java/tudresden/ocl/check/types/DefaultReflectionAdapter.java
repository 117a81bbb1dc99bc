/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * 003_fmp2rsmVerifier: the reflection adapter VerificationEngine gives its ReflectionFacade.
 */
package tudresden.ocl.check.types;

public class DefaultReflectionAdapter {
}
