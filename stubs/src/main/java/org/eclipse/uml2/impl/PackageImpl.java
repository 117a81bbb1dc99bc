/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * PackageImpl: packaged elements and profile applications.
 */
package org.eclipse.uml2.impl;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.uml2.NamedElement;
import org.eclipse.uml2.ProfileApplication;
import org.eclipse.uml2.UML2Package;
import org.eclipse.uml2.internal.util.SupersetEObjectWithInverseResolvingEList;

public class PackageImpl extends NamedElementImpl implements org.eclipse.uml2.Package {

	protected EList<NamedElement> packagedElements = null;

	protected EList<ProfileApplication> appliedProfiles = null;

	protected PackageImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getPackage();
	}

	public EList<NamedElement> getPackagedElements() {
		if (packagedElements == null) {
			packagedElements = new SupersetEObjectWithInverseResolvingEList<NamedElement>(NamedElement.class, this, UML2Package.PACKAGE__PACKAGED_ELEMENT);
		}
		return packagedElements;
	}

	public EList<ProfileApplication> getAppliedProfiles() {
		if (appliedProfiles == null) {
			appliedProfiles = new SupersetEObjectWithInverseResolvingEList<ProfileApplication>(ProfileApplication.class, this, UML2Package.PACKAGE__APPLIED_PROFILE);
		}
		return appliedProfiles;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case UML2Package.PACKAGE__PACKAGED_ELEMENT:
			return ((InternalEList<?>) getPackagedElements()).basicRemove(otherEnd, msgs);
		case UML2Package.PACKAGE__APPLIED_PROFILE:
			return ((InternalEList<?>) getAppliedProfiles()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case UML2Package.PACKAGE__PACKAGED_ELEMENT:
			return getPackagedElements();
		case UML2Package.PACKAGE__APPLIED_PROFILE:
			return getAppliedProfiles();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case UML2Package.PACKAGE__PACKAGED_ELEMENT:
			getPackagedElements().clear();
			getPackagedElements().addAll((Collection<? extends NamedElement>) newValue);
			return;
		case UML2Package.PACKAGE__APPLIED_PROFILE:
			getAppliedProfiles().clear();
			getAppliedProfiles().addAll((Collection<? extends ProfileApplication>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case UML2Package.PACKAGE__PACKAGED_ELEMENT:
			getPackagedElements().clear();
			return;
		case UML2Package.PACKAGE__APPLIED_PROFILE:
			getAppliedProfiles().clear();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case UML2Package.PACKAGE__PACKAGED_ELEMENT:
			return packagedElements != null && !packagedElements.isEmpty();
		case UML2Package.PACKAGE__APPLIED_PROFILE:
			return appliedProfiles != null && !appliedProfiles.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
