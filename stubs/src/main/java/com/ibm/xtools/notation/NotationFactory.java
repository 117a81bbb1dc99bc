/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * NotationFactory: creates views and styles.
 */
package com.ibm.xtools.notation;

import com.ibm.xtools.notation.impl.NotationFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface NotationFactory extends EFactory {

	NotationFactory eINSTANCE = NotationFactoryImpl.init();

	View createView();

	LineStyle createLineStyle();

	FontStyle createFontStyle();

	NotationPackage getNotationPackage();
}
