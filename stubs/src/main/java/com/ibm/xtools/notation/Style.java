/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * Style: how a view is drawn.
 */
package com.ibm.xtools.notation;

import org.eclipse.emf.ecore.EObject;

public interface Style extends EObject {
}
