/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * SupersetEObjectWithInverseResolvingEList: the list of a multi-valued containment feature of a
 * UML element (a class's owned attributes, a package's packaged elements and profile
 * applications). Its members are part of the owner's owned elements (the superset), have the
 * owner as their container (the inverse), and proxies among them resolve when read.
 */
package org.eclipse.uml2.internal.util;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class SupersetEObjectWithInverseResolvingEList<E> extends EObjectContainmentEList.Resolving<E> {

	private static final long serialVersionUID = 1L;

	public SupersetEObjectWithInverseResolvingEList(java.lang.Class<?> dataClass, InternalEObject owner, int featureID) {
		super(dataClass, owner, featureID);
	}
}
