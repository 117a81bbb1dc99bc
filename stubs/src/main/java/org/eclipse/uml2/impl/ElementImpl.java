/*
 * Stand-in of the UML2 API (org.eclipse.uml2), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the UML2 library, which no registry serves.
 * ElementImpl: owned elements, owner and applied stereotypes.
 */
package org.eclipse.uml2.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.uml2.Element;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.UML2Package;

public abstract class ElementImpl extends EObjectImpl implements Element {

	protected EList<Stereotype> appliedStereotypes = null;

	protected ElementImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UML2Package.eINSTANCE.getElement();
	}

	public EList<Element> getOwnedElements() {
		// Every containment feature of a UML element holds elements, so the owned elements are
		// the contents that are elements.
		List<Element> ownedElements = new ArrayList<Element>();
		for (EObject content : eContents()) {
			if (content instanceof Element) ownedElements.add((Element) content);
		}
		return ECollections.unmodifiableEList(ownedElements);
	}

	public Element getOwner() {
		EObject container = eContainer();
		return container instanceof Element ? (Element) container : null;
	}

	/**
	 * Applied stereotypes are a plain stored list here, filled and cleared directly through this
	 * list or eSet. In the UML2 library they are worked out from the stereotype applications made
	 * to the element rather than kept as a list on it.
	 */
	public EList<Stereotype> getAppliedStereotypes() {
		if (appliedStereotypes == null) {
			appliedStereotypes = new EObjectResolvingEList<Stereotype>(Stereotype.class, this, UML2Package.ELEMENT__APPLIED_STEREOTYPE);
		}
		return appliedStereotypes;
	}

	@SuppressWarnings("unchecked")
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case UML2Package.ELEMENT__APPLIED_STEREOTYPE:
			return getAppliedStereotypes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case UML2Package.ELEMENT__APPLIED_STEREOTYPE:
			getAppliedStereotypes().clear();
			getAppliedStereotypes().addAll((Collection<? extends Stereotype>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case UML2Package.ELEMENT__APPLIED_STEREOTYPE:
			getAppliedStereotypes().clear();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case UML2Package.ELEMENT__APPLIED_STEREOTYPE:
			return appliedStereotypes != null && !appliedStereotypes.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
