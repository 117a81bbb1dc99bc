/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Stereotype: a class of a profile, applied to elements.
 */
package org.eclipse.uml2;

public interface Stereotype extends Class {

	/**
	 * The profile that (directly or through nested packages) contains this stereotype.
	 */
	Profile getProfile();
}
