/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * View: the picture of a model element in a diagram, with its styles and the views inside it (a
 * diagram is a view whose children show the model's elements).
 */
package com.ibm.xtools.notation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public interface View extends EObject {

	EObject getElement();

	void setElement(EObject value);

	EList<Style> getStyles();

	EList<View> getChildren();

	/**
	 * The first of the styles that is of the given style class, or null.
	 */
	Style getStyle(EClass eClass);

	/**
	 * Creates a style of the given style class, adds it to the styles and returns it.
	 */
	Style createStyle(EClass eClass);
}
