package ca.galdanex.gp.fm;

import org.eclipse.emf.edit.domain.EditingDomain;

public interface FeatureGroup extends Node {

	/**
	 * Returns the value of the '<em><b>Representation</b></em>' attribute.
	 * The literals are from the enumeration {@link ca.galdanex.gp.fm.GroupRepresentation}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Representation</em>' attribute.
	 * @see ca.galdanex.gp.fm.GroupRepresentation
	 * @see #setRepresentation(GroupRepresentation)
	 * @generated
	 */
	GroupRepresentation getRepresentation();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.FeatureGroup#getRepresentation <em>Representation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Representation</em>' attribute.
	 * @see ca.galdanex.gp.fm.GroupRepresentation
	 * @see #getRepresentation()
	 * @generated
	 */
	void setRepresentation(GroupRepresentation value);

	void deleteFeatureGroup(final EditingDomain domain);
	
}
