package ca.galdanex.gp.fm;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * 
 * Node of FM
 * 
 */
public interface Node extends EObject {

	/**
	 * Returns the value of the '<em><b>Min</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Min</em>' attribute.
	 * @see #setMin(int)
	 * @generated
	 */
	int getMin();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getMin <em>Min</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Min</em>' attribute.
	 * @see #getMin()
	 * @generated
	 */
	void setMin(int value);

	/**
	 * Returns the value of the '<em><b>Max</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Max</em>' attribute.
	 * @see #setMax(int)
	 * @generated
	 */
	int getMax();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getMax <em>Max</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Max</em>' attribute.
	 * @see #getMax()
	 * @generated
	 */
	void setMax(int value);

	/**
	 * Returns the value of the '<em><b>Children</b></em>' containment reference list.
	 * The list contents are of type {@link ca.galdanex.gp.fm.Node}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Children</em>' containment reference list.
	 * @generated
	 */
	EList getChildren(); // EList<Node>

	/**
	 * Returns the value of the '<em><b>Ecore Class</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ecore Class</em>' reference.
	 * @see #setEcoreClass(EClass)
	 * @generated
	 */
	EClass getEcoreClass();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getEcoreClass <em>Ecore Class</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ecore Class</em>' reference.
	 * @see #getEcoreClass()
	 * @generated
	 */
	void setEcoreClass(EClass value);

	/**
	 * Returns the value of the '<em><b>Ecore Structural Feature</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ecore Structural Feature</em>' reference.
	 * @see #setEcoreStructuralFeature(EStructuralFeature)
	 * @generated
	 */
	EStructuralFeature getEcoreStructuralFeature();
	
	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getEcoreStructuralFeature <em>Ecore Structural Feature</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ecore Structural Feature</em>' reference.
	 * @see #getEcoreStructuralFeature()
	 * @generated
	 */
	void setEcoreStructuralFeature(EStructuralFeature value);
	
	/**
	 * Returns the value of the '<em><b>Ecore Containing Feature</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ecore Containing Feature</em>' reference.
	 * @see #setEcoreContainingFeature(EReference)
	 * @generated
	 */
	EReference getEcoreContainingFeature();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getEcoreContainingFeature <em>Ecore Containing Feature</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ecore Containing Feature</em>' reference.
	 * @see #getEcoreContainingFeature()
	 * @generated
	 */
	void setEcoreContainingFeature(EReference value);
	
	/**
	 * Returns the value of the '<em><b>Ecore Instance</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ecore Instance</em>' reference.
	 * @see #setEcoreInstance(EObject)
	 * @generated
	 */
	EObject getEcoreInstance();

	/**
	 * Sets the value of the '{@link ca.galdanex.gp.fm.Node#getEcoreInstance <em>Ecore Instance</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ecore Instance</em>' reference.
	 * @see #getEcoreInstance()
	 * @generated
	 */
	void setEcoreInstance(EObject value);
	
	/**
	 * update the children. includeSuperStructuralFeatures denotes whether the
	 * structural features inherited from super classes are shown too;
	 * includeAbstractClasses denotes whether nodes of abstract classes should be created.
	 */
	void updateChildren(final boolean includeSuperStructuralFeatures, final boolean includeAbstractClasses);
	
	/**
	 * isObjectADerivedFeatureGroup
	 * 
	 * @param ecoreObject
	 * @return
	 */
	boolean isObjectADerivedFeatureGroup(final Object ecoreObject);

	/**
	 * Check whether there is an annotated feature group under this feature
	 * 
	 * @param ecoreObject
	 * @return
	 */
	boolean isObjectAnAnnoatedFeatureGroup(final Object ecoreObject);

	/**
	 * Get representing ECore classes and/or references
	 * 
	 * @return
	 */
	List<EModelElement> getRepresentingEcoreElements();

	/**
	 * check if the current feature (group) or any of its children are clonable
	 * 
	 * @return
	 */
	boolean isClonable();

	/**
	 * check if the current feature (group) or any of its children are editable
	 * 
	 * @return
	 */
	boolean isEditable();

	/**
	 * check if the current feature (group) has annotated feature group
	 * 
	 * @return
	 */
	boolean isCheckable();
	
	/**
	 * add a feature
	 * 
	 * @param domain
	 */
	void addFeature(final EditingDomain domain);
	
	/**
	 * delete a feature
	 * 
	 * @param domain
	 */
	void deleteFeature(final EditingDomain domain);
	
	/**
	 * rename the feature
	 * 
	 * @param domain
	 */
	void renameFeature(final String name, final EditingDomain domain);
	
	/**
	 * change the type of the feature 
	 * @param domain
	 */
	void changeType(final EClassifier type, final EditingDomain domain, final boolean createContainmentReference);
	
	/**
	 * add the super type of the feature if possible
	 * @param domain
	 */
	void addSuperType(final EditingDomain domain, final EClass superType);
	
}
