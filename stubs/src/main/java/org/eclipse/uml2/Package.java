/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Package: a namespace of packaged elements, to which profiles are applied.
 */
package org.eclipse.uml2;

import org.eclipse.emf.common.util.EList;

public interface Package extends NamedElement {

	EList<NamedElement> getPackagedElements();

	EList<ProfileApplication> getAppliedProfiles();
}
