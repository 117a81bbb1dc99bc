package ca.galdanex.gp.fm;

import org.eclipse.emf.edit.domain.EditingDomain;

public interface Feature extends Node {

	/**
	 * Returns the value of the '<em><b>Representation</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Representation</em>' attribute.
	 * @see #setRepresentation(FeatureRepresentation)
	 * @generated
	 */
	FeatureRepresentation getRepresentation();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Feature#getRepresentation <em>Representation</em>}'
	 * attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Representation</em>' attribute.
	 * @see #getRepresentation()
	 * @generated
	 */
	void setRepresentation(FeatureRepresentation value);

	/*
	 * add an annotated feature groups
	 */
	void addFeatureGroup(final EditingDomain domain);
	
	boolean changeLowerBound(EditingDomain domain, int min);
	
	boolean changeUpperBound(EditingDomain domain, int max); 

} // Feature
