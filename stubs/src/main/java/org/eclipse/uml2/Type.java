/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Type: what a property is typed by.
 */
package org.eclipse.uml2;

public interface Type extends NamedElement {
}
