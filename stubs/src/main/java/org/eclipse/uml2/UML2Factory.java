/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * UML2Factory: creates the concrete metaclasses (loading a model file goes through it).
 */
package org.eclipse.uml2;

import org.eclipse.emf.ecore.EFactory;
import org.eclipse.uml2.impl.UML2FactoryImpl;

public interface UML2Factory extends EFactory {

	UML2Factory eINSTANCE = UML2FactoryImpl.init();

	Model createModel();

	Profile createProfile();

	ProfileApplication createProfileApplication();

	Class createClass();

	Stereotype createStereotype();

	Property createProperty();

	InstanceValue createInstanceValue();

	InstanceSpecification createInstanceSpecification();

	UML2Package getUML2Package();
}
