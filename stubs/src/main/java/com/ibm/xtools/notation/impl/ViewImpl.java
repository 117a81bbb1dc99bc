/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * ViewImpl: element, styles and child views.
 */
package com.ibm.xtools.notation.impl;

import com.ibm.xtools.notation.NotationPackage;
import com.ibm.xtools.notation.Style;
import com.ibm.xtools.notation.View;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Only the element, styles and children of a view are modelled here, unlike the host's view, which
 * also has further features such as its type and visibility.
 */
public class ViewImpl extends EObjectImpl implements View {

	protected EObject element = null;

	protected EList<Style> styles = null;

	protected EList<View> children = null;

	protected ViewImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return NotationPackage.eINSTANCE.getView();
	}

	public EObject getElement() {
		if (element != null && element.eIsProxy()) {
			InternalEObject oldElement = (InternalEObject) element;
			element = eResolveProxy(oldElement);
			if (element != oldElement) {
				if (eNotificationRequired()) {
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, NotationPackage.VIEW__ELEMENT, oldElement, element));
				}
			}
		}
		return element;
	}

	public EObject basicGetElement() {
		return element;
	}

	public void setElement(EObject newElement) {
		EObject oldElement = element;
		element = newElement;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, NotationPackage.VIEW__ELEMENT, oldElement, element));
		}
	}

	public EList<Style> getStyles() {
		if (styles == null) {
			styles = new EObjectContainmentEList<Style>(Style.class, this, NotationPackage.VIEW__STYLES);
		}
		return styles;
	}

	public EList<View> getChildren() {
		if (children == null) {
			children = new EObjectContainmentEList<View>(View.class, this, NotationPackage.VIEW__CHILDREN);
		}
		return children;
	}

	public Style getStyle(EClass eClass) {
		for (Style style : getStyles()) {
			if (eClass.isInstance(style)) return style;
		}
		return null;
	}

	public Style createStyle(EClass eClass) {
		Style style = (Style) EcoreUtil.create(eClass);
		getStyles().add(style);
		return style;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case NotationPackage.VIEW__STYLES:
			return ((InternalEList<?>) getStyles()).basicRemove(otherEnd, msgs);
		case NotationPackage.VIEW__CHILDREN:
			return ((InternalEList<?>) getChildren()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case NotationPackage.VIEW__ELEMENT:
			if (resolve) return getElement();
			return basicGetElement();
		case NotationPackage.VIEW__STYLES:
			return getStyles();
		case NotationPackage.VIEW__CHILDREN:
			return getChildren();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case NotationPackage.VIEW__ELEMENT:
			setElement((EObject) newValue);
			return;
		case NotationPackage.VIEW__STYLES:
			getStyles().clear();
			getStyles().addAll((Collection<? extends Style>) newValue);
			return;
		case NotationPackage.VIEW__CHILDREN:
			getChildren().clear();
			getChildren().addAll((Collection<? extends View>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case NotationPackage.VIEW__ELEMENT:
			setElement((EObject) null);
			return;
		case NotationPackage.VIEW__STYLES:
			getStyles().clear();
			return;
		case NotationPackage.VIEW__CHILDREN:
			getChildren().clear();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case NotationPackage.VIEW__ELEMENT:
			return element != null;
		case NotationPackage.VIEW__STYLES:
			return styles != null && !styles.isEmpty();
		case NotationPackage.VIEW__CHILDREN:
			return children != null && !children.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
