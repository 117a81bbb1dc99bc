/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * NotationPackage: the metamodel of diagram views, which a model file holds beside its model.
 */
package com.ibm.xtools.notation;

import com.ibm.xtools.notation.impl.NotationPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface NotationPackage extends EPackage {

	String eNAME = "notation";

	String eNS_URI = "http://stubs/com/ibm/xtools/notation";

	String eNS_PREFIX = "notation";

	NotationPackage eINSTANCE = NotationPackageImpl.init();

	int VIEW = 0;

	int STYLE = 1;

	int LINE_STYLE = 2;

	int FONT_STYLE = 3;

	int VIEW__ELEMENT = 0;

	int VIEW__STYLES = 1;

	int VIEW__CHILDREN = 2;

	int STYLE_FEATURE_COUNT = 0;

	int LINE_STYLE__LINE_COLOR = STYLE_FEATURE_COUNT + 0;

	int FONT_STYLE__FONT_COLOR = STYLE_FEATURE_COUNT + 0;

	EClass getView();

	EReference getView_Element();

	EReference getView_Styles();

	EReference getView_Children();

	EClass getStyle();

	EClass getLineStyle();

	EAttribute getLineStyle_LineColor();

	EClass getFontStyle();

	EAttribute getFontStyle_FontColor();

	NotationFactory getNotationFactory();
}
