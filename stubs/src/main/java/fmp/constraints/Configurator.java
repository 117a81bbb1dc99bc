/*
 * Replacement of the feature-model tool's API (fmp.constraints), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine). A configurator answers questions about the
 * configurations of a feature model; it is set up once and cloned for each question.
 */
package fmp.constraints;

import java.util.List;

public abstract class Configurator implements Cloneable {

	/**
	 * Counts the configurations below node that satisfy formula. The value of the result is a
	 * List: element 0 the count (an Integer), then example configurations, each a List of
	 * VariableAssignments of the given variables (an empty list when there is none). timeLimit
	 * bounds the time of the search in milliseconds and maxExamples the number of examples.
	 */
	public abstract Result getSolutions(Object node, PropositionalFormula formula, List variables, long timeLimit, int maxExamples);

	/**
	 * The feature that a variable of the formulas names, or null.
	 */
	public abstract Object getNode(String variable);

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}

}
