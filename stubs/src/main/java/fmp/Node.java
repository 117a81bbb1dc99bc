/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. Node of a feature model: a feature or a feature group, with a cardinality
 * <min-max> and its children.
 */
package fmp;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * For a feature, min 0 makes it optional and min 1 (or more) mandatory; for a feature group,
 * min and max bound how many of its features are selected together (max -1: all of them).
 */
public interface Node extends EObject {

	/**
	 * @generated
	 */
	int getMin();

	/**
	 * @generated
	 */
	void setMin(int value);

	/**
	 * @generated
	 */
	int getMax();

	/**
	 * @generated
	 */
	void setMax(int value);

	/**
	 * The children (features and feature groups), a containment list.
	 * 
	 * @generated
	 */
	EList getChildren(); // EList<Node>

}
