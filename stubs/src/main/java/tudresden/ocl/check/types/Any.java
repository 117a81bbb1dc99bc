/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: OclAny, the type of model objects (see OCLObjectType).
 */
package tudresden.ocl.check.types;

public interface Any extends Type {
}
