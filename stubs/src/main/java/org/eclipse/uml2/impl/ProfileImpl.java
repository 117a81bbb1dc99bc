/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ProfileImpl: a package of stereotypes.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.UML2Package;

public class ProfileImpl extends PackageImpl implements Profile {

	protected ProfileImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getProfile();
	}
}
