/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: the model that the names of a constraint refer to, given to OclTree.createTree.
 */
package tudresden.ocl.check.types;

public interface ModelFacade {
}
