/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Class: a type with owned attributes.
 */
package org.eclipse.uml2;

import org.eclipse.emf.common.util.EList;

public interface Class extends Type {

	EList<Property> getOwnedAttributes();
}
