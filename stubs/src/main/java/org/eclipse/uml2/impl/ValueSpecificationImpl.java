/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ValueSpecificationImpl: a value.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.UML2Package;
import org.eclipse.uml2.ValueSpecification;

public abstract class ValueSpecificationImpl extends NamedElementImpl implements ValueSpecification {

	protected ValueSpecificationImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getValueSpecification();
	}
}
