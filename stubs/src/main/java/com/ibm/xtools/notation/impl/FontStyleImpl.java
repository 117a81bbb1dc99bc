/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * FontStyleImpl: the colour of a view's text.
 */
package com.ibm.xtools.notation.impl;

import com.ibm.xtools.notation.FontStyle;
import com.ibm.xtools.notation.NotationPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Only the font colour is kept, unlike the host's font style, which also carries other font
 * settings such as the font name and height.
 */
public class FontStyleImpl extends StyleImpl implements FontStyle {

	protected static final int FONT_COLOR_EDEFAULT = 0;

	protected int fontColor = FONT_COLOR_EDEFAULT;

	protected FontStyleImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return NotationPackage.eINSTANCE.getFontStyle();
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int newFontColor) {
		int oldFontColor = fontColor;
		fontColor = newFontColor;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, NotationPackage.FONT_STYLE__FONT_COLOR, oldFontColor, fontColor));
		}
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case NotationPackage.FONT_STYLE__FONT_COLOR:
			return Integer.valueOf(getFontColor());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case NotationPackage.FONT_STYLE__FONT_COLOR:
			setFontColor(((Integer) newValue).intValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case NotationPackage.FONT_STYLE__FONT_COLOR:
			setFontColor(FONT_COLOR_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case NotationPackage.FONT_STYLE__FONT_COLOR:
			return fontColor != FONT_COLOR_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}
}
