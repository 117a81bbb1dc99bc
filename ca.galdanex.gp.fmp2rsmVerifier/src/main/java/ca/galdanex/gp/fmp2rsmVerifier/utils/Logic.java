package ca.galdanex.gp.fmp2rsmVerifier.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Propositional expressions of presence conditions and rule results, as strings: feature names,
 * true, false, not, and, or and -> (implication) with parentheses, separated by spaces. The empty
 * string stands for no condition: and() of empty conditions returns that very "" literal.
 */
public class Logic {

	public static final String TRUE = "true";
	public static final String FALSE = "false";
	public static final String SPACE = " ";
	public static final String AND = SPACE + "and" + SPACE;
	public static final String OR = SPACE + "or" + SPACE;
	public static final String NOT = "not" + SPACE;
	public static final String IMPLIES = SPACE + "->" + SPACE;

	private static String group(String expression) {
		return "(" + expression + ")";
	}

	public static String and(String left, String right) {
		List operands = new ArrayList();
		operands.add(left);
		operands.add(right);
		return and(operands);
	}

	/**
	 * The conjunction of the non-empty conditions; "" when there is none.
	 */
	public static String and(List conditions) {
		return join(conditions, AND, "");
	}

	/**
	 * The disjunction of the conditions; false when there is none. An empty condition holds
	 * always.
	 */
	public static String or(List conditions) {
		for (Iterator i = conditions.iterator(); i.hasNext();) {
			if (((String) i.next()).length() == 0)
				return TRUE;
		}
		return join(conditions, OR, FALSE);
	}

	private static String join(List conditions, String operator, String none) {
		List operands = new ArrayList();
		for (Iterator i = conditions.iterator(); i.hasNext();) {
			String condition = (String) i.next();
			if (condition.length() > 0 && !operands.contains(condition))
				operands.add(condition);
		}
		if (operands.isEmpty())
			return none;
		if (operands.size() == 1)
			return (String) operands.get(0);
		String expression = "";
		for (int i = 0; i < operands.size(); i++) {
			if (i > 0)
				expression += operator;
			expression += group((String) operands.get(i));
		}
		return expression;
	}

	public static String negate(String condition) {
		if (condition.length() == 0)
			return FALSE;
		return NOT + group(condition);
	}

	public static String implies(String premise, String conclusion) {
		if (premise.length() == 0)
			return conclusion.length() == 0 ? TRUE : conclusion;
		if (conclusion.length() == 0)
			return TRUE;
		return group(premise) + IMPLIES + group(conclusion);
	}

	/**
	 * The condition that at least min and at most max of the given conditions hold. With
	 * negateOthers, each choice also requires the conditions it leaves out to fail, so that the
	 * count is exact; without it, only the lower bound is asked for.
	 */
	public static String choice(List conditions, int min, int max, boolean negateOthers) {
		List alternatives = new ArrayList();
		for (int size = min; size <= max && size <= conditions.size(); size++) {
			choose(conditions, 0, size, new ArrayList(), negateOthers, alternatives);
			if (!negateOthers)
				break;
		}
		return alternatives.isEmpty() ? FALSE : or(alternatives);
	}

	private static void choose(List conditions, int from, int left, List chosen, boolean negateOthers,
			List alternatives) {
		if (left == 0) {
			List terms = new ArrayList();
			for (int i = 0; i < conditions.size(); i++) {
				String condition = (String) conditions.get(i);
				if (chosen.contains(new Integer(i)))
					terms.add(condition);
				else if (negateOthers)
					terms.add(negate(condition));
			}
			String alternative = and(terms);
			alternatives.add(alternative.length() == 0 ? TRUE : alternative);
			return;
		}
		for (int i = from; i <= conditions.size() - left; i++) {
			chosen.add(new Integer(i));
			choose(conditions, i + 1, left - 1, chosen, negateOthers, alternatives);
			chosen.remove(chosen.size() - 1);
		}
	}
}
