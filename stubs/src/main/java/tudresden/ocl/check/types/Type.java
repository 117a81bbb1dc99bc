/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: an OCL type, with the members OCLObjectType implements.
 */
package tudresden.ocl.check.types;

import tudresden.ocl.check.OclTypeException;

public interface Type {
	/**
	 * The type reached from this one by the feature name, with qualifier types (name[q1, q2]).
	 */
	Type navigateQualified(String name, Type[] qualifiers) throws OclTypeException;

	/**
	 * The result type of the operation name called with parameters of the given types.
	 */
	Type navigateParameterized(String name, Type[] params) throws OclTypeException;

	boolean hasState(String name);

	boolean conformsTo(Type t);
}
