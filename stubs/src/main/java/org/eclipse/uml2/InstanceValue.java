/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * InstanceValue: a value that names an instance specification.
 */
package org.eclipse.uml2;

public interface InstanceValue extends ValueSpecification {

	InstanceSpecification getInstance();

	void setInstance(InstanceSpecification value);
}
