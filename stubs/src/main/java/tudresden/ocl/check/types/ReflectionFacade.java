/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: a model facade over the Java classes of some packages, found by reflection.
 */
package tudresden.ocl.check.types;

import tudresden.ocl.lib.ArgoNameAdapter;

public class ReflectionFacade implements ModelFacade {
	/**
	 * Packages whose classes are the model's classifiers, e.g. "org.eclipse.uml2.impl".
	 */
	private String[] packages;
	private DefaultReflectionAdapter reflectionAdapter;
	private ArgoNameAdapter nameAdapter;

	public ReflectionFacade(String[] packages, DefaultReflectionAdapter reflectionAdapter, ArgoNameAdapter nameAdapter) {
		this.packages = packages;
		this.reflectionAdapter = reflectionAdapter;
		this.nameAdapter = nameAdapter;
	}
}
