/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * Property: an attribute of a class, with a type and a default value.
 */
package org.eclipse.uml2;

public interface Property extends NamedElement {

	Type getType();

	void setType(Type value);

	ValueSpecification getDefaultValue();

	void setDefaultValue(ValueSpecification value);
}
