/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ProfileApplicationImpl: the applied profile.
 */
package org.eclipse.uml2.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.ProfileApplication;
import org.eclipse.uml2.UML2Package;

/**
 * Holds the applied profile as one plain resolving reference on a bare element; in UML2 a profile
 * application is a package import, which this stub does not model, so the profile is not also
 * recorded as an imported package.
 */
public class ProfileApplicationImpl extends ElementImpl implements ProfileApplication {

	protected Profile importedProfile = null;

	protected ProfileApplicationImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getProfileApplication();
	}

	public Profile getImportedProfile() {
		if (importedProfile != null && importedProfile.eIsProxy()) {
			InternalEObject oldImportedProfile = (InternalEObject) importedProfile;
			importedProfile = (Profile) eResolveProxy(oldImportedProfile);
			if (importedProfile != oldImportedProfile) {
				if (eNotificationRequired()) {
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE, oldImportedProfile, importedProfile));
				}
			}
		}
		return importedProfile;
	}

	public Profile basicGetImportedProfile() {
		return importedProfile;
	}

	public void setImportedProfile(Profile newImportedProfile) {
		Profile oldImportedProfile = importedProfile;
		importedProfile = newImportedProfile;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE, oldImportedProfile, importedProfile));
		}
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE:
			if (resolve) return getImportedProfile();
			return basicGetImportedProfile();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE:
			setImportedProfile((Profile) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE:
			setImportedProfile((Profile) null);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case UML2Package.PROFILE_APPLICATION__IMPORTED_PROFILE:
			return importedProfile != null;
		}
		return super.eIsSet(featureID);
	}
}
