/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * LineStyle: the colour of a view's lines (an RGB int as 0xBBGGRR).
 */
package com.ibm.xtools.notation;

public interface LineStyle extends Style {

	int getLineColor();

	void setLineColor(int value);
}
