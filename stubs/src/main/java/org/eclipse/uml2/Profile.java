/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Profile: a package of stereotypes.
 */
package org.eclipse.uml2;

public interface Profile extends Package {
}
