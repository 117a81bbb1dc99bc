/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * StereotypeImpl: the profile a stereotype belongs to.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.UML2Package;

public class StereotypeImpl extends ClassImpl implements Stereotype {

	protected StereotypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getStereotype();
	}

	public Profile getProfile() {
		// The nearest profile among the containers; null for a stereotype outside any profile.
		for (EObject container = eContainer(); container != null; container = container.eContainer()) {
			if (container instanceof Profile) return (Profile) container;
		}
		return null;
	}
}
