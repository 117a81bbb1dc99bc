/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ProfileApplication: the application of a profile to the package that holds it.
 */
package org.eclipse.uml2;

public interface ProfileApplication extends Element {

	Profile getImportedProfile();

	void setImportedProfile(Profile value);
}
