/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * NotationPackageImpl: the metamodel of diagram views, built in code.
 */
package com.ibm.xtools.notation.impl;

import com.ibm.xtools.notation.FontStyle;
import com.ibm.xtools.notation.LineStyle;
import com.ibm.xtools.notation.NotationFactory;
import com.ibm.xtools.notation.NotationPackage;
import com.ibm.xtools.notation.Style;
import com.ibm.xtools.notation.View;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Only the View, Style, LineStyle and FontStyle classes are built here. The host's notation
 * metamodel also has further view classes, such as diagrams, nodes and edges, and this stub does
 * not know them.
 */
public class NotationPackageImpl extends EPackageImpl implements NotationPackage {

	private EClass viewEClass = null;

	private EClass styleEClass = null;

	private EClass lineStyleEClass = null;

	private EClass fontStyleEClass = null;

	private NotationPackageImpl() {
		super(eNS_URI, NotationFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	public static NotationPackage init() {
		if (isInited) return (NotationPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);

		// Obtain or create package; get() leaves a registered descriptor unresolved, as resolving it
		// would come back here
		NotationPackageImpl theNotationPackage = (NotationPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof NotationPackageImpl ? EPackage.Registry.INSTANCE
				.get(eNS_URI) : new NotationPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		EcorePackage.eINSTANCE.eClass();

		theNotationPackage.createPackageContents();
		theNotationPackage.initializePackageContents();
		theNotationPackage.freeze();

		// Registered under its namespace URI, so that model files holding views load
		EPackage.Registry.INSTANCE.put(eNS_URI, theNotationPackage);
		// The package is registered under this stub's own namespace URI, not the host's notation
		// URI. Loading a file resolves each element's package by its namespace URI, so view
		// elements that the host wrote under its own URI are not matched to this package.
		return theNotationPackage;
	}

	public EClass getView() {
		return viewEClass;
	}

	public EReference getView_Element() {
		return (EReference) viewEClass.getEStructuralFeatures().get(0);
	}

	public EReference getView_Styles() {
		return (EReference) viewEClass.getEStructuralFeatures().get(1);
	}

	public EReference getView_Children() {
		return (EReference) viewEClass.getEStructuralFeatures().get(2);
	}

	public EClass getStyle() {
		return styleEClass;
	}

	public EClass getLineStyle() {
		return lineStyleEClass;
	}

	public EAttribute getLineStyle_LineColor() {
		return (EAttribute) lineStyleEClass.getEStructuralFeatures().get(0);
	}

	public EClass getFontStyle() {
		return fontStyleEClass;
	}

	public EAttribute getFontStyle_FontColor() {
		return (EAttribute) fontStyleEClass.getEStructuralFeatures().get(0);
	}

	public NotationFactory getNotationFactory() {
		return (NotationFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		viewEClass = createEClass(VIEW);
		createEReference(viewEClass, VIEW__ELEMENT);
		createEReference(viewEClass, VIEW__STYLES);
		createEReference(viewEClass, VIEW__CHILDREN);

		styleEClass = createEClass(STYLE);

		lineStyleEClass = createEClass(LINE_STYLE);
		createEAttribute(lineStyleEClass, LINE_STYLE__LINE_COLOR);

		fontStyleEClass = createEClass(FONT_STYLE);
		createEAttribute(fontStyleEClass, FONT_STYLE__FONT_COLOR);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		lineStyleEClass.getESuperTypes().add(styleEClass);
		fontStyleEClass.getESuperTypes().add(styleEClass);

		// A view's element is a model element, usually in the same file as the view.
		initEClass(viewEClass, View.class, "View", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getView_Element(), ecorePackage.getEObject(), null, "element", null, 0, 1, View.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getView_Styles(), styleEClass, null, "styles", null, 0, -1, View.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getView_Children(), viewEClass, null, "children", null, 0, -1, View.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(styleEClass, Style.class, "Style", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Colours are RGB ints with red in the low byte; lines are gray and text black by default.
		initEClass(lineStyleEClass, LineStyle.class, "LineStyle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLineStyle_LineColor(), ecorePackage.getEInt(), "lineColor", "11579568", 0, 1, LineStyle.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fontStyleEClass, FontStyle.class, "FontStyle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFontStyle_FontColor(), ecorePackage.getEInt(), "fontColor", "0", 0, 1, FontStyle.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
	}
}
