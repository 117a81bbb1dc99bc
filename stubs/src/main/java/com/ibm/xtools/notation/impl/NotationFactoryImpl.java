/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * NotationFactoryImpl: creates views and styles.
 */
package com.ibm.xtools.notation.impl;

import com.ibm.xtools.notation.FontStyle;
import com.ibm.xtools.notation.LineStyle;
import com.ibm.xtools.notation.NotationFactory;
import com.ibm.xtools.notation.NotationPackage;
import com.ibm.xtools.notation.View;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class NotationFactoryImpl extends EFactoryImpl implements NotationFactory {

	public static NotationFactory init() {
		try {
			NotationFactory theNotationFactory = (NotationFactory) EPackage.Registry.INSTANCE.getEFactory(NotationPackage.eNS_URI);
			if (theNotationFactory != null) {
				return theNotationFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new NotationFactoryImpl();
	}

	public NotationFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case NotationPackage.VIEW: return createView();
			case NotationPackage.LINE_STYLE: return createLineStyle();
			case NotationPackage.FONT_STYLE: return createFontStyle();
			// Only views, line styles and font styles are created in this stub, and every other
			// classifier throws here, unlike the host's notation factory, which also creates its
			// other notation classes such as diagrams, nodes and edges.
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public View createView() {
		return new ViewImpl();
	}

	public LineStyle createLineStyle() {
		return new LineStyleImpl();
	}

	public FontStyle createFontStyle() {
		return new FontStyleImpl();
	}

	public NotationPackage getNotationPackage() {
		return (NotationPackage) getEPackage();
	}
}
