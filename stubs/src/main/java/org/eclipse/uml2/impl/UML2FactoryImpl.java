/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * UML2FactoryImpl: creates the concrete metaclasses.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.uml2.InstanceSpecification;
import org.eclipse.uml2.InstanceValue;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.ProfileApplication;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.UML2Factory;
import org.eclipse.uml2.UML2Package;

public class UML2FactoryImpl extends EFactoryImpl implements UML2Factory {

	public static UML2Factory init() {
		try {
			UML2Factory theUML2Factory = (UML2Factory) EPackage.Registry.INSTANCE.getEFactory(UML2Package.eNS_URI);
			if (theUML2Factory != null) {
				return theUML2Factory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new UML2FactoryImpl();
	}

	public UML2FactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		// In this stub only nine metaclasses can be created; any other classifier falls to the
		// default and throws IllegalArgumentException, including the many concrete metaclasses the
		// UML2 library's factory does create.
		switch (eClass.getClassifierID()) {
			case UML2Package.PACKAGE: return new PackageImpl();
			case UML2Package.MODEL: return createModel();
			case UML2Package.PROFILE: return createProfile();
			case UML2Package.PROFILE_APPLICATION: return createProfileApplication();
			case UML2Package.CLASS: return createClass();
			case UML2Package.STEREOTYPE: return createStereotype();
			case UML2Package.PROPERTY: return createProperty();
			case UML2Package.INSTANCE_VALUE: return createInstanceValue();
			case UML2Package.INSTANCE_SPECIFICATION: return createInstanceSpecification();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Model createModel() {
		return new ModelImpl();
	}

	public Profile createProfile() {
		return new ProfileImpl();
	}

	public ProfileApplication createProfileApplication() {
		return new ProfileApplicationImpl();
	}

	public org.eclipse.uml2.Class createClass() {
		return new ClassImpl();
	}

	public Stereotype createStereotype() {
		return new StereotypeImpl();
	}

	public Property createProperty() {
		return new PropertyImpl();
	}

	public InstanceValue createInstanceValue() {
		return new InstanceValueImpl();
	}

	public InstanceSpecification createInstanceSpecification() {
		return new InstanceSpecificationImpl();
	}

	public UML2Package getUML2Package() {
		return (UML2Package) getEPackage();
	}
}
