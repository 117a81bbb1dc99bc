/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * FontStyle: the colour of a view's text (an RGB int as 0xBBGGRR).
 */
package com.ibm.xtools.notation;

public interface FontStyle extends Style {

	int getFontColor();

	void setFontColor(int value);
}
