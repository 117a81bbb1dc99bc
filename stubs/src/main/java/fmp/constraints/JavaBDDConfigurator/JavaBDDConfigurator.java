/*
 * Replacement of the feature-model tool's API (fmp.constraints.JavaBDDConfigurator), written
 * from its callers in ca.galdanex.gp.fmp2rsmVerifier (VerificationEngine). It builds no BDD: it walks the
 * configurations that the feature model allows and counts those that satisfy a formula.
 *
 * getSolutions(node, formula, variables, timeLimit, maxExamples):
 * - long timeLimit bounds the time of the walk in milliseconds (the engine passes 500L). When it
 *   runs out, the walk stops and the count is that of the configurations found until then.
 * - int maxExamples bounds the number of example configurations in the result (the engine passes
 *   2 and shows the first).
 * The value is a List: element 0 the count (an Integer), then one List of VariableAssignments
 * per example (the given variables that name a feature, true when selected); with no satisfying
 * configuration, element 1 is an empty List.
 *
 * A configuration selects the root, a child feature only with its parent, a mandatory child
 * (min 1 or more) whenever its parent, and of a feature group's features between the group's
 * min and max (max -1: all) whenever the group's parent. A feature's max is not read (no clones).
 * The variables of the formula are feature names; a name that no feature has is an error.
 */
package fmp.constraints.JavaBDDConfigurator;

import fmp.Feature;
import fmp.FeatureGroup;
import fmp.Node;
import fmp.constraints.Configurator;
import fmp.constraints.PropositionalFormula;
import fmp.constraints.Result;
import fmp.constraints.VariableAssignment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JavaBDDConfigurator extends Configurator {

	private Feature root = null;

	/** Feature names to features, the first in pre-order when a name repeats. */
	private Map features = new HashMap();

	/**
	 * Takes the feature model below feature (feature itself is its root).
	 */
	public void setFeature(Feature feature) {
		root = feature;
		features = new HashMap();
		index(feature);
	}

	private void index(Node node) {
		if (node instanceof Feature && ((Feature) node).getName() != null && !features.containsKey(((Feature) node).getName()))
			features.put(((Feature) node).getName(), node);
		Iterator i = node.getChildren().iterator();
		while (i.hasNext())
			index((Node) i.next());
	}

	public Object getNode(String variable) {
		return features.get(variable);
	}

	public Result getSolutions(Object node, PropositionalFormula formula, List variables, long timeLimit, int maxExamples) {
		Walk walk = new Walk();
		walk.formula = parse(formula.getRules());
		walk.deadline = System.currentTimeMillis() + timeLimit;
		walk.variables = variables;
		walk.maxExamples = maxExamples;

		Feature start = node instanceof Feature ? (Feature) node : root;
		List agenda = new ArrayList();
		Set selected = new HashSet();
		selected.add(start);
		agenda.addAll(start.getChildren());
		try {
			walk.walk(agenda, 0, selected);
		} catch (OutOfTime e) {
			// the count stays that of the configurations found in time
		}

		List value = new ArrayList();
		value.add(Integer.valueOf(walk.count));
		if (walk.examples.isEmpty())
			value.add(new ArrayList());
		else
			value.addAll(walk.examples);
		Result result = new Result();
		result.setValue(value);
		return result;
	}

	private static class OutOfTime extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * One walk over the configurations. The agenda lists the nodes whose selection is still to be
	 * decided; selecting a feature appends its children, and going back truncates the agenda.
	 */
	private class Walk {
		Expr formula;
		long deadline;
		List variables;
		int maxExamples;
		int count = 0;
		List examples = new ArrayList();

		void walk(List agenda, int next, Set selected) {
			if (next == agenda.size()) {
				visit(selected);
				return;
			}
			Node node = (Node) agenda.get(next);
			if (node instanceof FeatureGroup) {
				List members = new ArrayList();
				Iterator i = node.getChildren().iterator();
				while (i.hasNext()) {
					Object child = i.next();
					if (child instanceof Feature)
						members.add(child);
				}
				int upper = node.getMax() < 0 ? members.size() : Math.min(node.getMax(), members.size());
				choose(members, 0, 0, node.getMin(), upper, agenda, next, selected);
				return;
			}
			if (node.getMin() <= 0)
				walk(agenda, next + 1, selected);
			int size = agenda.size();
			select((Feature) node, agenda, selected);
			walk(agenda, next + 1, selected);
			unselect((Feature) node, agenda, size, selected);
		}

		/** Decides the group's members from i on, chosen of them selected so far. */
		void choose(List members, int i, int chosen, int lower, int upper, List agenda, int next, Set selected) {
			if (chosen + members.size() - i < lower)
				return;
			if (i == members.size()) {
				walk(agenda, next + 1, selected);
				return;
			}
			choose(members, i + 1, chosen, lower, upper, agenda, next, selected);
			if (chosen < upper) {
				Feature member = (Feature) members.get(i);
				int size = agenda.size();
				select(member, agenda, selected);
				choose(members, i + 1, chosen + 1, lower, upper, agenda, next, selected);
				unselect(member, agenda, size, selected);
			}
		}

		void select(Feature feature, List agenda, Set selected) {
			selected.add(feature);
			agenda.addAll(feature.getChildren());
		}

		void unselect(Feature feature, List agenda, int size, Set selected) {
			selected.remove(feature);
			agenda.subList(size, agenda.size()).clear();
		}

		void visit(Set selected) {
			if (System.currentTimeMillis() > deadline)
				throw new OutOfTime();
			if (!formula.eval(selected))
				return;
			if (count < Integer.MAX_VALUE)
				count++;
			if (examples.size() < maxExamples) {
				List example = new ArrayList();
				Iterator i = variables.iterator();
				while (i.hasNext()) {
					String variable = (String) i.next();
					Object feature = features.get(variable);
					if (feature != null)
						example.add(new VariableAssignment(variable, selected.contains(feature)));
				}
				examples.add(example);
			}
		}
	}

	// The formula: the rules (ended by ";") are conjoined. Precedence from the tightest: not, and,
	// or, -> (which groups to the right).

	private static final int VAR = 0, CONST = 1, NOT = 2, AND = 3, OR = 4, IMPLIES = 5;

	private static class Expr {
		final int op;
		final Expr left, right;
		final Object feature;
		final boolean value;

		Expr(int op, Expr left, Expr right, Object feature, boolean value) {
			this.op = op;
			this.left = left;
			this.right = right;
			this.feature = feature;
			this.value = value;
		}

		boolean eval(Set selected) {
			switch (op) {
			case VAR:
				return selected.contains(feature);
			case CONST:
				return value;
			case NOT:
				return !left.eval(selected);
			case AND:
				return left.eval(selected) && right.eval(selected);
			case OR:
				return left.eval(selected) || right.eval(selected);
			default:
				return !left.eval(selected) || right.eval(selected);
			}
		}
	}

	private List tokens;

	private int position;

	private Expr parse(String rules) {
		Expr formula = new Expr(CONST, null, null, null, true);
		String[] parts = rules.split(";");
		for (int i = 0; i < parts.length; i++) {
			tokens = tokenize(parts[i]);
			if (tokens.isEmpty())
				continue;
			position = 0;
			Expr rule = implication();
			if (position != tokens.size())
				throw new IllegalArgumentException("Unexpected '" + tokens.get(position) + "' in: " + parts[i]);
			formula = new Expr(AND, formula, rule, null, false);
		}
		return formula;
	}

	private static List tokenize(String text) {
		List result = new ArrayList();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '(' || c == ')') {
				result.add(String.valueOf(c));
				i++;
			} else if (text.startsWith("->", i)) {
				result.add("->");
				i += 2;
			} else {
				int start = i;
				while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '(' && text.charAt(i) != ')'
						&& !text.startsWith("->", i))
					i++;
				result.add(text.substring(start, i));
			}
		}
		return result;
	}

	private String peek() {
		return position < tokens.size() ? (String) tokens.get(position) : null;
	}

	private Expr implication() {
		Expr left = disjunction();
		if ("->".equals(peek())) {
			position++;
			return new Expr(IMPLIES, left, implication(), null, false);
		}
		return left;
	}

	private Expr disjunction() {
		Expr left = conjunction();
		while ("or".equals(peek())) {
			position++;
			left = new Expr(OR, left, conjunction(), null, false);
		}
		return left;
	}

	private Expr conjunction() {
		Expr left = unary();
		while ("and".equals(peek())) {
			position++;
			left = new Expr(AND, left, unary(), null, false);
		}
		return left;
	}

	private Expr unary() {
		String token = peek();
		if (token == null)
			throw new IllegalArgumentException("Formula ends too early");
		position++;
		if (token.equals("not"))
			return new Expr(NOT, unary(), null, null, false);
		if (token.equals("(")) {
			Expr inner = implication();
			if (!")".equals(peek()))
				throw new IllegalArgumentException("Missing ')'");
			position++;
			return inner;
		}
		if (token.equals("true") || token.equals("false"))
			return new Expr(CONST, null, null, null, token.equals("true"));
		if (token.equals(")") || token.equals("->") || token.equals("and") || token.equals("or"))
			throw new IllegalArgumentException("Unexpected '" + token + "'");
		Object feature = features.get(token);
		if (feature == null)
			throw new IllegalArgumentException("No feature named '" + token + "'");
		return new Expr(VAR, null, null, feature, false);
	}

}
