/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Element: the root of the UML metaclasses.
 */
package org.eclipse.uml2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Element extends EObject {

	/**
	 * The elements this element contains (its attributes, packaged elements, default value,
	 * profile applications), in containment order; a read-only view.
	 */
	EList<Element> getOwnedElements();

	/**
	 * The element that contains this one, or null for a root.
	 */
	Element getOwner();

	/**
	 * The stereotypes applied to this element; they live in the profiles the model applies.
	 */
	EList<Stereotype> getAppliedStereotypes();
}
