/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * LineStyleImpl: the colour of a view's lines.
 */
package com.ibm.xtools.notation.impl;

import com.ibm.xtools.notation.LineStyle;
import com.ibm.xtools.notation.NotationPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LineStyleImpl extends StyleImpl implements LineStyle {

	protected static final int LINE_COLOR_EDEFAULT = 11579568;

	protected int lineColor = LINE_COLOR_EDEFAULT;

	protected LineStyleImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return NotationPackage.eINSTANCE.getLineStyle();
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int newLineColor) {
		int oldLineColor = lineColor;
		lineColor = newLineColor;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, NotationPackage.LINE_STYLE__LINE_COLOR, oldLineColor, lineColor));
		}
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case NotationPackage.LINE_STYLE__LINE_COLOR:
			return Integer.valueOf(getLineColor());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case NotationPackage.LINE_STYLE__LINE_COLOR:
			setLineColor(((Integer) newValue).intValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case NotationPackage.LINE_STYLE__LINE_COLOR:
			setLineColor(LINE_COLOR_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case NotationPackage.LINE_STYLE__LINE_COLOR:
			return lineColor != LINE_COLOR_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}
}
