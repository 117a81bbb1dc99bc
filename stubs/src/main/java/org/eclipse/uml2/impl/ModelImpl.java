/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ModelImpl: a package that is a template model's root.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.UML2Package;

public class ModelImpl extends PackageImpl implements Model {

	protected ModelImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getModel();
	}
}
