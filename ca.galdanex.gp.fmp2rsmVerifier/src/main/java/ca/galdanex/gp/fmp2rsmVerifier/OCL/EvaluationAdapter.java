/*
 * Evaluates a parsed OCL constraint against model elements, computing for each parse-tree node an
 * OCLValuesSet of tuples that pair a possible value with the Logic condition string under which
 * that value arises. Sets travel down the tree through setValueTakenFromParent, which copies a
 * parent's set onto each node before its children are visited. They travel back up through
 * setValue calls made after the children return, and valueSets holds both kinds of entry. The
 * context declaration seeds the elements of the context type, dot steps navigate by reflection,
 * arrow steps run collection operations, and operators combine operand sets pair by pair. Iterator
 * bodies and arguments run in fresh nested adapters seeded with one tuple, whose outcome is read
 * back from the EvaluationEnvironment singleton right after each run; the mutable fields
 * currentContextPath and currentNavigator are shared across visits, so visit order decides which
 * step a feature call takes.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

import ca.galdanex.gp.fmp2rsmVerifier.utils.Logger;
import ca.galdanex.gp.fmp2rsmVerifier.utils.Logic;
import ca.galdanex.gp.fmp2rsmVerifier.utils.VerificationUtility;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.uml2.Element;

import tudresden.ocl.OclTree;
import tudresden.ocl.parser.analysis.DepthFirstAdapter;
import tudresden.ocl.parser.node.AActualParameterList;
import tudresden.ocl.parser.node.AActualParameterListTail;
import tudresden.ocl.parser.node.AAdditiveExpression;
import tudresden.ocl.parser.node.AAdditiveExpressionTail;
import tudresden.ocl.parser.node.AAndLogicalOperator;
import tudresden.ocl.parser.node.AArrowPostfixExpressionTailBegin;
import tudresden.ocl.parser.node.ABagCollectionKind;
import tudresden.ocl.parser.node.ABagCollectionType;
import tudresden.ocl.parser.node.ABarFcpHelper;
import tudresden.ocl.parser.node.ABooleanLiteral;
import tudresden.ocl.parser.node.AClassifierContext;
import tudresden.ocl.parser.node.AClassifierContextBody;
import tudresden.ocl.parser.node.AClassifierHead;
import tudresden.ocl.parser.node.ACollectionCollectionKind;
import tudresden.ocl.parser.node.ACollectionCollectionType;
import tudresden.ocl.parser.node.ACollectionTypeName;
import tudresden.ocl.parser.node.AColonFcpHelper;
import tudresden.ocl.parser.node.ACommaFcpHelper;
import tudresden.ocl.parser.node.AConcreteFeatureCallParameters;
import tudresden.ocl.parser.node.AConstraint;
import tudresden.ocl.parser.node.AConstraintBody;
import tudresden.ocl.parser.node.AContextDeclaration;
import tudresden.ocl.parser.node.ADeclaratorTail;
import tudresden.ocl.parser.node.ADeclaratorTypeDeclaration;
import tudresden.ocl.parser.node.ADivMultiplyOperator;
import tudresden.ocl.parser.node.ADotPostfixExpressionTailBegin;
import tudresden.ocl.parser.node.AEmptyFeatureCallParameters;
import tudresden.ocl.parser.node.AEnumLiteral;
import tudresden.ocl.parser.node.AEnumSimpleTypeSpecifier;
import tudresden.ocl.parser.node.AEnumerationType;
import tudresden.ocl.parser.node.AEnumerationTypeTail;
import tudresden.ocl.parser.node.AEqualRelationalOperator;
import tudresden.ocl.parser.node.AExpression;
import tudresden.ocl.parser.node.AExpressionListOrRange;
import tudresden.ocl.parser.node.AExpressionListTail;
import tudresden.ocl.parser.node.AFeatureCall;
import tudresden.ocl.parser.node.AFeatureCallParameters;
import tudresden.ocl.parser.node.AFeaturePrimaryExpression;
import tudresden.ocl.parser.node.AFormalParameter;
import tudresden.ocl.parser.node.AFormalParameterList;
import tudresden.ocl.parser.node.AFormalParameterListTail;
import tudresden.ocl.parser.node.AGtRelationalOperator;
import tudresden.ocl.parser.node.AGteqRelationalOperator;
import tudresden.ocl.parser.node.AIfExpression;
import tudresden.ocl.parser.node.AIfPrimaryExpression;
import tudresden.ocl.parser.node.AImpliesLogicalOperator;
import tudresden.ocl.parser.node.AIntegerLiteral;
import tudresden.ocl.parser.node.AInvStereotype;
import tudresden.ocl.parser.node.AIterateDeclarator;
import tudresden.ocl.parser.node.AIterateFcpHelper;
import tudresden.ocl.parser.node.ALetExpression;
import tudresden.ocl.parser.node.ALetExpressionTypeDeclaration;
import tudresden.ocl.parser.node.AListExpressionListOrRangeTail;
import tudresden.ocl.parser.node.ALitColPrimaryExpression;
import tudresden.ocl.parser.node.ALiteralCollection;
import tudresden.ocl.parser.node.ALiteralPrimaryExpression;
import tudresden.ocl.parser.node.ALogicalExpression;
import tudresden.ocl.parser.node.ALogicalExpressionTail;
import tudresden.ocl.parser.node.ALtRelationalOperator;
import tudresden.ocl.parser.node.ALteqRelationalOperator;
import tudresden.ocl.parser.node.AMinusAddOperator;
import tudresden.ocl.parser.node.AMinusUnaryOperator;
import tudresden.ocl.parser.node.AMultMultiplyOperator;
import tudresden.ocl.parser.node.AMultiplicativeExpression;
import tudresden.ocl.parser.node.AMultiplicativeExpressionTail;
import tudresden.ocl.parser.node.ANEqualRelationalOperator;
import tudresden.ocl.parser.node.ANonCollectionTypeName;
import tudresden.ocl.parser.node.ANotUnaryOperator;
import tudresden.ocl.parser.node.AOperationContext;
import tudresden.ocl.parser.node.AOperationContextBody;
import tudresden.ocl.parser.node.AOrLogicalOperator;
import tudresden.ocl.parser.node.AParenthesesPrimaryExpression;
import tudresden.ocl.parser.node.APlusAddOperator;
import tudresden.ocl.parser.node.APostStereotype;
import tudresden.ocl.parser.node.APostfixExpression;
import tudresden.ocl.parser.node.APostfixExpressionTail;
import tudresden.ocl.parser.node.APostfixUnaryExpression;
import tudresden.ocl.parser.node.APreStereotype;
import tudresden.ocl.parser.node.AQualifiers;
import tudresden.ocl.parser.node.ARangeExpressionListOrRangeTail;
import tudresden.ocl.parser.node.ARealLiteral;
import tudresden.ocl.parser.node.ARelationalExpression;
import tudresden.ocl.parser.node.ARelationalExpressionTail;
import tudresden.ocl.parser.node.AReturnTypeDeclaration;
import tudresden.ocl.parser.node.ASequenceCollectionKind;
import tudresden.ocl.parser.node.ASequenceCollectionType;
import tudresden.ocl.parser.node.ASetCollectionKind;
import tudresden.ocl.parser.node.ASetCollectionType;
import tudresden.ocl.parser.node.AStandardDeclarator;
import tudresden.ocl.parser.node.AStringLiteral;
import tudresden.ocl.parser.node.ATimeExpression;
import tudresden.ocl.parser.node.ATypeNamePathNameBegin;
import tudresden.ocl.parser.node.ATypeNamePathNameEnd;
import tudresden.ocl.parser.node.AUnaryUnaryExpression;
import tudresden.ocl.parser.node.AXorLogicalOperator;
import tudresden.ocl.parser.node.Node;
import tudresden.ocl.parser.node.Start;

/**
 * Each case method overrides the parser's depth-first visit for one node type. Most only inherit
 * the parent's set and then let the superclass visit the children. Those that compute a value
 * store it for the node after the children are done, so the enclosing node can read it.
 */
public class EvaluationAdapter extends DepthFirstAdapter {
    private final static String ARROW = "->";
    private final static String DOT = ".";
    /**
     * Maps each visited node to its OCLValuesSet. A node's entry is first the parent's set, copied
     * in by setValueTakenFromParent, and may later be replaced by the node's own result. A missing
     * entry reads back as null through getValue.
     */
    private HashMap valueSets = new HashMap();

    /**
     * Integer codes produced by getOperator from the parser's operator nodes and switched on in
     * cartesian and the calculate methods; they only need to be distinct from one another.
     */
    private static final int PLUS = 1;
    private static final int MINUS = 2;
    private static final int LT = 3;
    private static final int GT = 4;
    private static final int LOGEQAL = 5;
    private static final int AND = 6;
    private static final int DIV = 7;
    private static final int LTEQ = 8;
    private static final int NEQ = 9;
    private static final int LOGAND = 10;
    private static final int EQUAL = 11;
    private static final int GTEQ = 12;
    private static final int IMPLIES = 13;
    private static final int UMINUS = 14;
    private static final int MULT = 15;
    private static final int NOT = 16;


    private static final int OR = 17;
    private static final int XOR = 18;
    private static final int LOGNEQ = 19;
    private static final int ABS = 20;


    private OclTree oclTree;
    private Object contextClass;
    private String mainContext = "";
    /**
     * Text path of navigation steps built by caseAFeatureCall, such as "Element.owner->select".
     * The step after the last dot or the last ">" names the property or operation to run, and
     * caseAPostfixExpression cuts the path back to its head once a postfix chain ends.
     */
    private String currentContextPath = "";
    /**
     * Elements of the context type with their conditions. Navigation steps and operations whose
     * inherited set is null start from here; in a nested adapter it is the single tuple passed in.
     */
    private OCLValuesSet contextAltSet;
    /**
     * Set by the dot or arrow tail begin just before the feature call of the same tail is visited,
     * and read there to choose between navigation and an operation; caseAPostfixExpression resets
     * it to DOT.
     */
    private String currentNavigator = DOT;
    private String direction = "up";


    /**
     * Used for a top-level evaluation: contextAltSet stays null until caseAClassifierContext
     * collects the context elements, and valueSets starts empty, so the root and its first
     * descendants inherit null.
     */
    public EvaluationAdapter(OclTree oclTree) {
        super();
        this.oclTree = oclTree;
    }

    /**
     * Used for nested evaluation of an operation's parameters. The caller then applies this
     * adapter to node, so the seed set has to be in place before the visit starts.
     */
    public EvaluationAdapter(OCLValuesSet currentAltSet, String currentContextPath, Node node) {
        super();
        this.contextAltSet = currentAltSet;
        // Stored under the parent because applying the adapter to node first runs
        // setValueTakenFromParent(node), which copies this set onto node and from there down into
        // the parameter expression.
        setValue(node.parent(), currentAltSet);
        this.currentContextPath = currentContextPath;
    }

    protected void setValue(Object key, OCLValuesSet value) {
        valueSets.put(key, value);
    }

    /**
     * Returns null both for a null key and for a node with no entry, so callers treat "not
     * evaluated" and "no value" alike.
     */
    protected OCLValuesSet getValue(Object key) {
        try {
            if (key == null || !valueSets.containsKey(key)) {
                return null;
            }
            return (OCLValuesSet) valueSets.get(key);
        } catch (Exception e) {
            return null;
        }

    }

    public void caseAActualParameterList(AActualParameterList node) {
        setValueTakenFromParent(node);
        super.caseAActualParameterList(node);
        // The list takes the value of its first expression only; values of further arguments in
        // the tails are not merged in.
        setValue(node, getValue(node.getExpression()));
    }


    public void caseAActualParameterListTail(AActualParameterListTail node) {
        setValueTakenFromParent(node);
        super.caseAActualParameterListTail(node);
    }


    /**
     * Folds the additive tails left to right onto the first operand. Example: for "1 + 2 - 3",
     * {(1,T)} and {(2,T)} give {(3,T)}, which with {(3,T)} gives {(0,T)}; each condition is the
     * conjunction of the pair's conditions.
     */
    public void caseAAdditiveExpression(AAdditiveExpression node) {
        setValueTakenFromParent(node);
        super.caseAAdditiveExpression(node);
        OCLValuesSet values = getValue(node.getMultiplicativeExpression());
        for (Iterator i = node.getAdditiveExpressionTail().iterator(); i.hasNext();) {
            AAdditiveExpressionTail tail = (AAdditiveExpressionTail) i.next();
            tail.apply(this);
            OCLValuesSet tailValues = getValue(tail);
            try {
                // A tail with no value leaves the running set unchanged; an exception from
                // cartesian is printed and also leaves it unchanged.
                if (tailValues != null)
                    values = reduce(cartesian(values, tailValues, tail.getAddOperator()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The folded set replaces the inherited one on this node.
        setValue(node, values);
    }


    public void caseAAdditiveExpressionTail(AAdditiveExpressionTail node) {
        setValueTakenFromParent(node);
        super.caseAAdditiveExpressionTail(node);
        setValue(node, getValue(node.getMultiplicativeExpression()));
    }


    public void caseAArrowPostfixExpressionTailBegin(AArrowPostfixExpressionTailBegin node) {
        setValueTakenFromParent(node);
        // Must be set before super visits the rest of the tail, because caseAFeatureCall reads
        // currentNavigator when the feature call that follows in this tail is visited.
        currentNavigator = ARROW;
        super.caseAArrowPostfixExpressionTailBegin(node);
        // Tokens are never given an entry in valueSets, so this stores null and the tail begin
        // itself carries no set.
        setValue(node, getValue(node.getArrow()));
    }


    public void caseABagCollectionKind(ABagCollectionKind node) {
        setValueTakenFromParent(node);
        super.caseABagCollectionKind(node);
        // As with the arrow, a token's value is always null here; the same holds for the other
        // case methods that read a single token.
        setValue(node, getValue(node.getTBag()));
    }


    public void caseABagCollectionType(ABagCollectionType node) {
        setValueTakenFromParent(node);
        super.caseABagCollectionType(node);
        setValue(node, getValue(node.getTBag()));
    }


    public void caseABarFcpHelper(ABarFcpHelper node) {
        setValueTakenFromParent(node);
        super.caseABarFcpHelper(node);
        setValue(node, getValue(node.getBar()));
    }


    public void caseABooleanLiteral(ABooleanLiteral node) {
        setValueTakenFromParent(node);
        super.caseABooleanLiteral(node);
        // A literal holds in every configuration, so its single tuple carries Logic.TRUE; the
        // token text true or false is parsed into the Boolean.
        OCLValuesSet values =
                new OCLValuesSet(new Tuple(new Boolean(node.getBool().getText()), new BExpr(Logic.TRUE)));

        if (values != null) {
            setValue(node, values);
        }
    }

    public void caseAClassifierContext(AClassifierContext node) {

        setValueTakenFromParent(node);
        // update current context type (context Element: or context Activity:)
        mainContext = node.getTypeName().toString();
        // The path restarts at the type name, so the first dot step appended by caseAFeatureCall
        // navigates from the context elements.
        currentContextPath = node.getTypeName().toString();

        // With a null argument and a path holding no dot, collectAltSet takes its context branch
        // only while contextAltSet is still null, that is, on the first context declaration this
        // adapter sees.
        contextAltSet = collectAltSet(null);

        Logger.log("context " + currentContextPath);
        super.caseAClassifierContext(node);

        setValue(node, getValue(node.getClassifierHead()));
    }


    public void caseAClassifierContextBody(AClassifierContextBody node) {
        setValueTakenFromParent(node);
        super.caseAClassifierContextBody(node);
        setValue(node, getValue(node.getClassifierContext()));
    }


    public void caseAClassifierHead(AClassifierHead node) {
        setValueTakenFromParent(node);
        super.caseAClassifierHead(node);
    }

    public void caseACollectionCollectionKind(ACollectionCollectionKind node) {
        setValueTakenFromParent(node);
        super.caseACollectionCollectionKind(node);
    }

    public void caseACollectionCollectionType(ACollectionCollectionType node) {
        setValueTakenFromParent(node);
        super.caseACollectionCollectionType(node);
    }


    public void caseACollectionTypeName(ACollectionTypeName node) {
        setValueTakenFromParent(node);
        super.caseACollectionTypeName(node);

        setValue(node, getValue(node.getCollectionType()));
    }


    public void caseAColonFcpHelper(AColonFcpHelper node) {
        setValueTakenFromParent(node);
        super.caseAColonFcpHelper(node);
    }


    public void caseACommaFcpHelper(ACommaFcpHelper node) {
        setValueTakenFromParent(node);
        super.caseACommaFcpHelper(node);
    }


    /**
     * Parameters take the value of their expression, so an operation's nested adapter ends with
     * the argument's set on this node.
     */
    public void caseAConcreteFeatureCallParameters(AConcreteFeatureCallParameters node) {
        setValueTakenFromParent(node);
        super.caseAConcreteFeatureCallParameters(node);
        setValue(node, getValue(node.getExpression()));
    }


    public void caseAConstraint(AConstraint node) {
        setValueTakenFromParent(node);
        super.caseAConstraint(node);
        setValue(node, getValue(node.getConstraintBody()));
    }


    public void caseAConstraintBody(AConstraintBody node) {
        setValueTakenFromParent(node);
        super.caseAConstraintBody(node);
        setValue(node, getValue(node.getExpression()));
    }


    public void caseAContextDeclaration(AContextDeclaration node) {
        setValueTakenFromParent(node);
        super.caseAContextDeclaration(node);
        setValue(node, getValue(node.getContextBody()));
    }

    public void caseADeclaratorTail(ADeclaratorTail node) {
        setValueTakenFromParent(node);
        super.caseADeclaratorTail(node);
    }

    public void caseADeclaratorTypeDeclaration(ADeclaratorTypeDeclaration node) {
        setValueTakenFromParent(node);
        super.caseADeclaratorTypeDeclaration(node);
    }


    public void caseADotPostfixExpressionTailBegin(ADotPostfixExpressionTailBegin node) {
        setValueTakenFromParent(node);
        // Same ordering need as the arrow case: the feature call after the dot must see DOT when
        // it is visited.
        currentNavigator = DOT;
        super.caseADotPostfixExpressionTailBegin(node);
        setValue(node, getValue(node.getDot()));
    }


    public void caseAEmptyFeatureCallParameters(AEmptyFeatureCallParameters node) {

        setValueTakenFromParent(node);
        super.caseAEmptyFeatureCallParameters(node);
    }

    public void caseAEnumerationType(AEnumerationType node) {
        setValueTakenFromParent(node);
        super.caseAEnumerationType(node);
    }

    public void caseAEnumerationTypeTail(AEnumerationTypeTail node) {
        setValueTakenFromParent(node);
        super.caseAEnumerationTypeTail(node);
    }

    public void caseAEnumLiteral(AEnumLiteral node) {
        setValueTakenFromParent(node);
        super.caseAEnumLiteral(node);

    }

    public void caseAEnumSimpleTypeSpecifier(AEnumSimpleTypeSpecifier node) {
        setValueTakenFromParent(node);
        super.caseAEnumSimpleTypeSpecifier(node);
    }

    /**
     * Summarises the constraint for the whole tree and publishes it to EvaluationEnvironment,
     * where the nested-adapter callers read it back. When the logical expression has no value
     * (an operation that is not evaluated), it is undefined in every configuration.
     */
    public void caseAExpression(AExpression node) {
        // The set read below is the logical expression's, already folded over all of its tails.
        setValueTakenFromParent(node);
        super.caseAExpression(node);
        // Each list gathers distinct condition strings for one outcome: true, false or undefined.
        List trueElements = new ArrayList();
        List falseElements = new ArrayList();
        List uElements = new ArrayList();

        OCLValuesSet values = getValue(node.getLogicalExpression());
        if (values == null)
            values = new OCLValuesSet(new Tuple(null, new BExpr(Logic.TRUE)));
        if (values != null) {
            setValue(node, values);
            // Any value other than a Boolean or null means the expression yields data rather than
            // a truth value, as in the body of a collect.
            boolean returnAllValues = false;
            for (Iterator i = values.iterator(); i.hasNext();) {
                Tuple tuple = (Tuple) i.next();
                if (tuple.getValue()!=null && !(tuple.getValue() instanceof Boolean)) {
                    returnAllValues = true;
                    break;
                }
            }
            if (returnAllValues) {
                // The raw set is published without a summary, so a collecting caller receives
                // every value with its own condition.
                EvaluationEnvironment.getInstance().setResultSet(values);
                return;
            }
             Logger.log("------EXPR---------------------------");
            // Example: {(true,a),(false,b),(true,c),(null,d)} fills trueElements with [a,c],
            // falseElements with [b] and uElements with [d]; the summary below is then true under
            // or(a,c), false under b and undefined under d. A condition repeated for one outcome
            // is listed once.
            for (Iterator i = values.iterator(); i.hasNext();) {
                Tuple tuple = (Tuple) i.next();
                String v = "UNDEFINED";
                if (tuple.getValue() != null) {
                    v = tuple.getValue().toString();
                    // The cast holds because the scan above returned early for any non-null value
                    // that is not a Boolean.
                    if (((Boolean) tuple.getValue()).booleanValue()) {
                        if (!trueElements.contains(tuple.getBoolExpression().boolExpression))
                            trueElements.add(tuple.getBoolExpression().boolExpression);
                    } else {
                        if (!falseElements.contains(tuple.getBoolExpression().boolExpression))
                            falseElements.add(tuple.getBoolExpression().boolExpression);
                    }
                } else
                if (!uElements.contains(tuple.getBoolExpression().boolExpression)) {
                    uElements.add(tuple.getBoolExpression().boolExpression);
                }
                Logger.log(v + " : " + tuple.getBoolExpression().boolExpression);
            }

            Logger.log("------EXPR---------------------------");
            OCLValuesSet resultSet = new OCLValuesSet();
            String trueExpr = "";
            String falseExpr = "";
            String undefExpr = "";
            // An outcome never produced gets Logic.FALSE, so all three tuples are added and
            // callers can look up each truth value.
            if (trueElements.size() != 0) {
                trueExpr = Logic.or(trueElements);
            }
            else {
                trueExpr = Logic.FALSE;
            }
            if (falseElements.size() != 0) {
                falseExpr = Logic.or(falseElements);
            } else {
                falseExpr = Logic.FALSE;
            }
            if (uElements.size() != 0) {
                undefExpr = Logic.or(uElements);
            } else {
                undefExpr = Logic.FALSE;
            }
            resultSet.add(new Tuple(new Boolean(true), new BExpr(trueExpr)));
            resultSet.add(new Tuple(new Boolean(false), new BExpr(falseExpr)));
            resultSet.add(new Tuple(null, new BExpr(undefExpr)));
            // The stored expression is the negated condition for true, i.e. the configurations
            // where the constraint does not hold true. If true was never produced it is TRUE.
            EvaluationEnvironment.getInstance().setResultSet(resultSet);
            if (trueElements.size() > 0)
                EvaluationEnvironment.getInstance().setExpression(Logic.negate(Logic.or(trueElements)));
            else EvaluationEnvironment.getInstance().setExpression(Logic.TRUE);
        }
    }


    public void caseAExpressionListOrRange(AExpressionListOrRange node) {
        setValueTakenFromParent(node);
        super.caseAExpressionListOrRange(node);
    }


    public void caseAExpressionListTail(AExpressionListTail node) {
        setValueTakenFromParent(node);
        super.caseAExpressionListTail(node);
    }

    /**
     * Does not call super, so the path name and the parameters of the call are never visited by
     * this adapter; operations evaluate their parameters with nested adapters instead.
     */
    public void caseAFeatureCall(AFeatureCall node) {
        setValueTakenFromParent(node);


        // The source set is getValue(node), inherited from the enclosing postfix expression: the
        // result of the previous step or of the primary expression.
        String navigationStep = node.getPathName().toString();
        OCLValuesSet resultSet = new OCLValuesSet();
        if (currentNavigator.equals(DOT)) {
            // Example: path "Element" and step "owner" give "Element.owner", and collectAltSet
            // then navigates each source element through owner.
            currentContextPath = currentContextPath + DOT + navigationStep;
            resultSet = collectAltSet(getValue(node));
        } else {
            // Example: "Element.owner" and step "size" give "Element.owner->size"; invokeOperation
            // reads the name after the last ">".
            currentContextPath = currentContextPath + ARROW + navigationStep;
            resultSet = invokeOperation(getValue(node), node);
        }

        setValue(node, resultSet);

    }


    public void caseAFeatureCallParameters(AFeatureCallParameters node) {

        setValueTakenFromParent(node);
        super.caseAFeatureCallParameters(node);
        setValue(node, getValue(node.getActualParameterList()));
    }


    public void caseAFeaturePrimaryExpression(AFeaturePrimaryExpression node) {
        setValueTakenFromParent(node);
        System.out.println(" F: " + node);
        super.caseAFeaturePrimaryExpression(node);
        // a type name starts with a capital letter
        if (node.toString().substring(0, 1).matches("[A-Z]")) {
            // Example: "Class" yields every element of that type known to the environment, each
            // with its accumulated condition; a lowercase primary such as self keeps the inherited
            // set.
            setValue(node, collectObjectsAndPCsFromAllElemnetsSet(node.toString()));
        }
    }


    public void caseAFormalParameter(AFormalParameter node) {
        setValueTakenFromParent(node);
        super.caseAFormalParameter(node);
    }


    public void caseAFormalParameterList(AFormalParameterList node) {
        setValueTakenFromParent(node);
        super.caseAFormalParameterList(node);
    }


    public void caseAFormalParameterListTail(AFormalParameterListTail node) {
        setValueTakenFromParent(node);
        super.caseAFormalParameterListTail(node);
    }


    public void caseAIfExpression(AIfExpression node) {
        setValueTakenFromParent(node);
        super.caseAIfExpression(node);
    }

    public void caseAIfPrimaryExpression(AIfPrimaryExpression node) {
        setValueTakenFromParent(node);
        super.caseAIfPrimaryExpression(node);
    }

    /**
     * Does not inherit from the parent, but the node's entry is set to the literal's own set right
     * after, so the outcome is the same.
     */
    public void caseAIntegerLiteral(AIntegerLiteral node) {
        super.caseAIntegerLiteral(node);
        OCLValuesSet values =
                new OCLValuesSet(new Tuple(new Integer(node.getInt().getText()), new BExpr(Logic.TRUE)));

        if (values != null) {
            setValue(node, values);
        }
    }

    public void caseAInvStereotype(AInvStereotype node) {
        setValueTakenFromParent(node);
        super.caseAInvStereotype(node);
        setValue(node, getValue(node.getTInv()));
    }

    public void caseAIterateDeclarator(AIterateDeclarator node) {
        setValueTakenFromParent(node);
        super.caseAIterateDeclarator(node);
    }

    public void caseAIterateFcpHelper(AIterateFcpHelper node) {
        setValueTakenFromParent(node);
        super.caseAIterateFcpHelper(node);
    }

    public void caseALetExpression(ALetExpression node) {
        setValueTakenFromParent(node);
        super.caseALetExpression(node);
    }

    public void caseALetExpressionTypeDeclaration(ALetExpressionTypeDeclaration node) {
        setValueTakenFromParent(node);
        super.caseALetExpressionTypeDeclaration(node);
    }

    public void caseAListExpressionListOrRangeTail(AListExpressionListOrRangeTail node) {
        setValueTakenFromParent(node);
        super.caseAListExpressionListOrRangeTail(node);
    }

    public void caseALitColPrimaryExpression(ALitColPrimaryExpression node) {
        setValueTakenFromParent(node);
        super.caseALitColPrimaryExpression(node);
    }

    public void caseALiteralCollection(ALiteralCollection node) {
        setValueTakenFromParent(node);
        super.caseALiteralCollection(node);
    }


    public void caseALiteralPrimaryExpression(ALiteralPrimaryExpression node) {
        setValueTakenFromParent(node);
        super.caseALiteralPrimaryExpression(node);
        // Literals that store no set, such as strings, leave the inherited set on this node.
        OCLValuesSet values = getValue(node.getLiteral());
        if (values != null) {
            setValue(node, values);
        }
    }


    /**
     * Does not call super: the relational expression and each tail are applied here in order, so
     * the fold sees each tail's value straight after it is computed. Example: "a and b or c" is
     * evaluated as "(a and b) or c".
     */
    public void caseALogicalExpression(ALogicalExpression node) {
        setValueTakenFromParent(node);
        node.getRelationalExpression().apply(this);
        OCLValuesSet values = getValue(node.getRelationalExpression());
        for (Iterator i = node.getLogicalExpressionTail().iterator(); i.hasNext();) {
            ALogicalExpressionTail tail = (ALogicalExpressionTail) i.next();
            tail.apply(this);
            OCLValuesSet tailValues = getValue(tail);

            try {
                if (tailValues != null)
                    values = reduce(cartesian(values, tailValues, tail.getLogicalOperator()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setValue(node, values);
    }


    public void caseALogicalExpressionTail(ALogicalExpressionTail node) {
        setValueTakenFromParent(node);
        super.caseALogicalExpressionTail(node);
        // A tail takes its relational expression's set for the fold above; a tail without one
        // keeps the set it inherited.
        OCLValuesSet values = getValue(node.getRelationalExpression());
        if (values != null) {
            setValue(node, values);
        }
    }


    /**
     * Same left-to-right fold as for logical expressions, so "a / b * c" is "(a / b) * c".
     * Division by zero gives undefined.
     */
    public void caseAMultiplicativeExpression(AMultiplicativeExpression node) {
        setValueTakenFromParent(node);
        // Applied before the tails for the same reason as in caseALogicalExpression. With
        // Integers, "6 / 4 * 2" gives 6 / 4 = 1, then 1 * 2 = 2.
        node.getUnaryExpression().apply(this);
        OCLValuesSet values = getValue(node.getUnaryExpression());
        for (Iterator i = node.getMultiplicativeExpressionTail().iterator(); i.hasNext();) {
            AMultiplicativeExpressionTail tail = (AMultiplicativeExpressionTail) i.next();
            tail.apply(this);
            OCLValuesSet tailValues = getValue(tail);
            try {
                if (tailValues != null)
                    values = reduce(cartesian(values, tailValues, tail.getMultiplyOperator()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setValue(node, values);
    }


    public void caseAMultiplicativeExpressionTail(AMultiplicativeExpressionTail node) {
        setValueTakenFromParent(node);
        super.caseAMultiplicativeExpressionTail(node);
        // A tail's value is its operand; the operator is read from the tail by the fold in the
        // enclosing expression.
        setValue(node, getValue(node.getUnaryExpression()));
    }


    public void caseANonCollectionTypeName(ANonCollectionTypeName node) {
        setValueTakenFromParent(node);
        super.caseANonCollectionTypeName(node);
        // The value is the type-name node itself under Logic.TRUE, which ATypeNamePathNameBegin
        // and ATypeNamePathNameEnd pass up.
        setValue(node, new OCLValuesSet(new Tuple(node, new BExpr(Logic.TRUE))));
        System.out.println("NC: " + getValue(node));
    }


    public void caseAOperationContext(AOperationContext node) {
        setValueTakenFromParent(node);
        super.caseAOperationContext(node);
    }


    public void caseAOperationContextBody(AOperationContextBody node) {
        setValueTakenFromParent(node);
        super.caseAOperationContextBody(node);
    }


    public void caseAParenthesesPrimaryExpression(AParenthesesPrimaryExpression node) {
        setValueTakenFromParent(node);
        super.caseAParenthesesPrimaryExpression(node);
        // Parentheses only pass the inner expression's set up.
        setValue(node, getValue(node.getExpression()));
    }

    /**
     * Does not call super: the primary expression and the tails are applied one by one, so each
     * tail inherits the result of the step before it. Example: for self.owner.name, the .owner
     * tail inherits the primary's set and the .name tail inherits the owners found.
     */
    public void caseAPostfixExpression(APostfixExpression node) {
        setValueTakenFromParent(node);
        node.getPrimaryExpression().apply(this);
        // A primary with no set of its own leaves the inherited set in place.
        if (getValue(node.getPrimaryExpression())!=null)
            setValue(node, getValue(node.getPrimaryExpression()));
        for (Iterator i = node.getPostfixExpressionTail().iterator(); i.hasNext();) {
            APostfixExpressionTail tail = (APostfixExpressionTail) i.next();
            tail.apply(this);
            // Overwriting the node's entry before the next tail is applied is what makes the next
            // tail inherit this result.
            setValue(node, getValue(tail));
        }
        // we have evaluated the whole branch, remove part of the current path to go another way up the tree
        if (currentContextPath.indexOf(ARROW) != -1) {
            // Example: "Element.owner->size" is cut at the arrow to "Element.owner" and then at
            // the first dot to "Element", the path a following expression starts from.
            currentContextPath = currentContextPath.substring(0, currentContextPath.indexOf(ARROW));
        }
        if (currentContextPath.indexOf(DOT) != -1) {
            currentContextPath = currentContextPath.substring(0, currentContextPath.indexOf(DOT));
        }
        // Reset so that a following postfix chain begins by navigating.
        currentNavigator = DOT;
    }


    public void caseAPostfixExpressionTail(APostfixExpressionTail node) {
        setValueTakenFromParent(node);
        super.caseAPostfixExpressionTail(node);
        // The tail's value is its feature call's result; the tail begin contributes none.
        setValue(node, getValue(node.getFeatureCall()));
    }

    public void caseAPostfixUnaryExpression(APostfixUnaryExpression node) {
        setValueTakenFromParent(node);
        super.caseAPostfixUnaryExpression(node);
        // Passes the postfix result up unchanged; unary operators are applied in
        // caseAUnaryUnaryExpression.
        setValue(node, getValue(node.getPostfixExpression()));

    }

    public void caseAPostStereotype(APostStereotype node) {
        setValueTakenFromParent(node);
        super.caseAPostStereotype(node);
    }

    public void caseAPreStereotype(APreStereotype node) {
        setValueTakenFromParent(node);
        super.caseAPreStereotype(node);
    }

    public void caseAQualifiers(AQualifiers node) {
        setValueTakenFromParent(node);
        super.caseAQualifiers(node);
    }


    public void caseARangeExpressionListOrRangeTail(ARangeExpressionListOrRangeTail node) {
        setValueTakenFromParent(node);
        super.caseARangeExpressionListOrRangeTail(node);
    }


    public void caseARealLiteral(ARealLiteral node) {
        setValueTakenFromParent(node);
        super.caseARealLiteral(node);
        // Real literals become Doubles, so arithmetic between two of them stays in Double.
        OCLValuesSet values =
                new OCLValuesSet(new Tuple(new Double(node.getReal().getText()), new BExpr(Logic.TRUE)));

        if (values != null) {
            setValue(node, values);
        }
    }


    public void caseARelationalExpression(ARelationalExpression node) {
        setValueTakenFromParent(node);
        super.caseARelationalExpression(node);
        // With no relational tail, getValue(null) returns null and the left operand passes through
        // unchanged.
        OCLValuesSet values = getValue(node.getAdditiveExpression());
        OCLValuesSet tailValues = getValue(node.getRelationalExpressionTail());
        try {
            // One relational operator at most per expression. Example: {(3,p)} < {(5,q)} gives
            // {(true, makeAnd of p and q)}.
            if (tailValues != null && values != null)
                values = reduce(cartesian(values, tailValues, ((ARelationalExpressionTail) node.getRelationalExpressionTail()).getRelationalOperator()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setValue(node, values);
    }


    public void caseARelationalExpressionTail(ARelationalExpressionTail node) {
        setValueTakenFromParent(node);
        super.caseARelationalExpressionTail(node);
        // The tail holds the right operand; the operator stays on the tail and is read by
        // caseARelationalExpression.
        OCLValuesSet values = getValue(node.getAdditiveExpression());
        if (values != null) {
            setValue(node, values);
        }
    }


    public void caseAReturnTypeDeclaration(AReturnTypeDeclaration node) {
        setValueTakenFromParent(node);
        super.caseAReturnTypeDeclaration(node);
    }

    public void caseASequenceCollectionKind(ASequenceCollectionKind node) {
        setValueTakenFromParent(node);
        super.caseASequenceCollectionKind(node);
    }

    public void caseASequenceCollectionType(ASequenceCollectionType node) {
        setValueTakenFromParent(node);
        super.caseASequenceCollectionType(node);
    }

    public void caseASetCollectionKind(ASetCollectionKind node) {
        setValueTakenFromParent(node);
        super.caseASetCollectionKind(node);
    }

    public void caseASetCollectionType(ASetCollectionType node) {
        setValueTakenFromParent(node);
        super.caseASetCollectionType(node);
    }

    public void caseAStandardDeclarator(AStandardDeclarator node) {
        setValueTakenFromParent(node);
        super.caseAStandardDeclarator(node);
    }


    public void caseAStringLiteral(AStringLiteral node) {
        setValueTakenFromParent(node);
        super.caseAStringLiteral(node);
    }

    public void caseATimeExpression(ATimeExpression node) {
        setValueTakenFromParent(node);
        super.caseATimeExpression(node);
    }


    public void caseATypeNamePathNameBegin(ATypeNamePathNameBegin node) {
        setValueTakenFromParent(node);
        super.caseATypeNamePathNameBegin(node);
        System.out.println(getValue(node.getTypeName()));
        // The type name's set, built in caseANonCollectionTypeName, is passed up; it is also
        // printed to standard output.
        setValue(node, getValue(node.getTypeName()));
    }


    public void caseATypeNamePathNameEnd(ATypeNamePathNameEnd node) {
        setValueTakenFromParent(node);
        super.caseATypeNamePathNameEnd(node);
        setValue(node, getValue(node.getTypeName()));
    }


    public void caseAUnaryUnaryExpression(AUnaryUnaryExpression node) {
        setValueTakenFromParent(node);
        super.caseAUnaryUnaryExpression(node);
        OCLValuesSet values = getValue(node.getPostfixExpression());
        // Paired with one empty condition, each value keeps its own condition.
        try {
            if (values != null)
                setValue(node, reduce(cartesian(values, new OCLValuesSet(new Tuple(null, "")), node.getUnaryOperator())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void caseAXorLogicalOperator(AXorLogicalOperator node) {
        setValueTakenFromParent(node);
        super.caseAXorLogicalOperator(node);
    }


    /**
     * Start is the root and has no parent to inherit from, so its entry stays empty and the top
     * expression starts from null.
     */
    public void caseStart(Start node) {
        super.caseStart(node);
    }



    /**
     * Returns the set it receives, so callers get every pair cartesian built, repeated values
     * included.
     */
    private OCLValuesSet reduce(OCLValuesSet set1) {
        List remove = new ArrayList();
        for (Iterator i = set1.iterator(); i.hasNext();) {
            Object o = i.next();
            for (Iterator j = set1.iterator(); j.hasNext();) {
                if (o.equals(j.next()))
                    remove.add(o);
            }
        }
        return set1;
    }

    /**
     * Combines every tuple of set1 with every tuple of set2: the value comes from the operator,
     * the condition from BExpr.makeAnd of both conditions. Example: {(1,p),(2,q)} PLUS {(3,r)}
     * gives (4, p and r) and (5, q and r); one tuple is added per pair.
     */
    private OCLValuesSet cartesian(OCLValuesSet set1, OCLValuesSet set2, Object operator) throws Exception {
        OCLValuesSet result = new OCLValuesSet();
        int op = getOperator(operator);
        for (Iterator i = set1.iterator(); i.hasNext();) {
            Tuple tuple1 = (Tuple) i.next();
            for (Iterator j = set2.iterator(); j.hasNext();) {
                // An operator code of -1 matches no case, so such a tuple keeps the value new
                // Tuple() starts with.
                Tuple resultTuple = new Tuple();
                Tuple tuple2 = (Tuple) j.next();
                switch (op) {
                    case PLUS:
                    case MINUS:
                    case DIV:
                    case MULT:
                        resultTuple.setValue(calculateArithmeticOperation(tuple1.getValue(), tuple2.getValue(), op));
                        break;
                    case EQUAL:
                    case NEQ:
                    case LT:
                    case GT:
                    case LOGEQAL:
                    case OR:
                    case IMPLIES:
                    case AND:
                    case LTEQ:
                    case LOGAND:
                    case GTEQ:
                    case XOR: {
                        resultTuple.setValue(calculateBooleanOperation(tuple1.getValue(), tuple2.getValue(), op));
                        break;
                    }
                    // Unary codes use only tuple1's value; tuple2 contributes its condition alone.
                    case NOT:
                    case ABS:
                    case UMINUS:
                        resultTuple.setValue(calculateUnaryOperation(tuple1.getValue(), op));
                        break;
                }

                resultTuple.setBoolExpression(BExpr.makeAnd(tuple1.getBoolExpression(), tuple2.getBoolExpression()));
                result.add(resultTuple);
            }
        }
        return result;
    }

    /**
     * Maps a parser operator node to its code by instanceof checks in order, first match wins; any
     * other node, including null, gives -1.
     */
    private int getOperator(Object operator) {
        if (operator instanceof APlusAddOperator) {
            return PLUS;
        }
        if (operator instanceof AMinusAddOperator) {
            return MINUS;
        }
        if (operator instanceof AGtRelationalOperator) {
            return GT;
        }

        if (operator instanceof AAndLogicalOperator) {
            return AND;
        }
           if (operator instanceof AOrLogicalOperator) {
            return OR;
        }
        if (operator instanceof ALtRelationalOperator) {
            return LT;
        }

        if (operator instanceof ADivMultiplyOperator) {
            return DIV;
        }

           if (operator instanceof ALteqRelationalOperator) {
            return LTEQ;
        }
           if (operator instanceof ANEqualRelationalOperator) {
            return NEQ;
        }

           if (operator instanceof AAndLogicalOperator) {
            return LOGAND;
        }
           if (operator instanceof AEqualRelationalOperator) {
            return EQUAL;
        }

           if (operator instanceof AGteqRelationalOperator) {
            return GTEQ;
        }

           if (operator instanceof AImpliesLogicalOperator) {
            return IMPLIES;
        }

           if (operator instanceof AMinusUnaryOperator) {
            return UMINUS;
        }
           if (operator instanceof ANotUnaryOperator) {
            return NOT;
        }
           if (operator instanceof AMultMultiplyOperator) {
            return MULT;
        }

           if (operator instanceof AXorLogicalOperator) {
            return XOR;
        }
        return -1;
    }


    /**
     * Three-valued logic where null means undefined. Both undefined, or undefined with a number,
     * gives undefined. Undefined with a Boolean gives false for false and undefined, true for true
     * or undefined, for false implies undefined and for undefined implies true, and undefined
     * otherwise.
     */
    private Boolean calculateBooleanOperation(Object operand1, Object operand2, int op) {

        if (operand1 == null && operand2 == null)
            return null;

        if ((operand1 == null && operand2 instanceof Number) || (operand2 == null && operand1 instanceof Number)) {
            return null;
        }
        if (operand1 == null && operand2 instanceof Boolean) {
            boolean bool2 = ((Boolean) operand2).booleanValue();
            if (op == AND && !bool2) return new Boolean(false);
            if ((op == OR || op == IMPLIES) && bool2) return new Boolean(true); else return null;
        }
        if (operand2 == null && operand1 instanceof Boolean) {
            boolean bool1 = ((Boolean) operand1).booleanValue();
            if (op == AND && !bool1) return new Boolean(false);
            if ((op == OR && bool1) || (op == IMPLIES && !bool1)) return new Boolean(true); else return null;
        }
        // Both numbers are widened to double, so 3 < 3.5 compares 3.0 with 3.5 and gives true. An
        // operator outside the six comparisons leaves the switch and ends in the error log below,
        // giving undefined.
        if (operand1 instanceof Number && operand2 instanceof Number) {
            double num1 = ((Number) operand1).doubleValue();
            double num2 = ((Number) operand2).doubleValue();
            switch (op) {
                case LT:
                 {
                    return new Boolean(num1 < num2);
                }
                case GT:
                {
                    return new Boolean(num1 > num2);
                }
                case LTEQ: {
                    return new Boolean(num1 <= num2);
                }
                case NEQ: {
                    return new Boolean(num1 != num2);
                }
                case EQUAL: {
                    return new Boolean(num1 == num2);
                }
                case GTEQ: {
                    return new Boolean(num1 >= num2);
                }
            }
        } else {
            // Anything that is not a Boolean lands here too: comparing two model elements with =
            // gives undefined, as does mixing a Boolean with a number.
            if (!(operand1 instanceof Boolean) || !(operand2 instanceof Boolean)) {
                Logger.log("ERROR! Ivalid operands in boolean operation");
                return null;
            }

            boolean bool1 = ((Boolean) operand1).booleanValue();
            boolean bool2 = ((Boolean) operand2).booleanValue();
            // Ordering comparisons such as < have no case for Booleans and fall through to the
            // error below.
            switch (op) {
                case AND:
                 {
                    return new Boolean(bool1 && bool2);
                }
                case OR:
                 {
                    return new Boolean(bool1 || bool2);
                }
                case NEQ: {
                    return new Boolean(bool1 != bool2);
                }

                case EQUAL: {
                    return new Boolean(bool1 == bool2);
                }

                case IMPLIES:

                    return new Boolean(!bool1 || bool2);

                case XOR:
                    return new Boolean((bool1 && !bool2) || (!bool1 && bool2));
            }
        }
        // Reached only with both operands non-null, since every combination involving null
        // returned earlier.
        Logger.log("ERROR! Boolean operation error. Operands:" + operand1.toString() + " op(" + op + ") " + operand2.toString());
        return null;
    }

    private Number calculateArithmeticOperation(Object operand1, Object operand2, int op) throws Exception {

        // Undefined in, undefined out: either operand null gives null without a log entry.
        if (operand2 == null || operand1 == null) {
            return null;
        }
        double num1 = 0;
        double num2 = 0;
        // Booleans, strings or elements are rejected with a log entry and give undefined.
        if (!(operand1 instanceof Number) || !(operand2 instanceof Number)) {
            Logger.log("ERROR! Arithmetic operation error. " + operand1.toString() + " op(" + op + ") " + operand2.toString());
            return null;
        } else {
            num1 = ((Number) operand1).doubleValue();
            num2 = ((Number) operand2).doubleValue();
        }

        // If either side is an Integer, the double result is truncated to int. Example: 7 / 2
        // gives 3, and 2.5 + 1 gives 3. With two non-Integer numbers it stays a Double: 7.0 / 2.0
        // gives 3.5. A zero divisor gives undefined in both branches.
        if (operand1 instanceof Integer || operand2 instanceof Integer) {
            switch (op) {
                case PLUS:
                 {
                    return new Integer((int) (num1 + num2));
                }
                case MINUS:
                 {
                    return new Integer((int) (num1 - num2));
                }
                case MULT: {
                    return new Integer((int) (num1 * num2));
                }
                case DIV: {
                    if (num2 != 0)
                        return new Integer((int) (num1 / num2));
                    else return null;
                }

            }
        } else {
            switch (op) {
                case PLUS:
                 {
                    return new Double(num1 + num2);
                }
                case MINUS:
                 {
                    return new Double(num1 - num2);
                }
                case MULT: {
                    return new Double(num1 * num2);
                }
                case DIV: {
                    if (num2 != 0)
                        return new Double(num1 / num2);
                    else return null;
                }

            }
        }

        Logger.log("ERROR! Arithmetic operation error. "+  operand1.toString() + " op(" + op + ") " + operand2.toString());
        return null;
    }

    /**
     * NOT applies only to Booleans, UMINUS and ABS only to Integer and Double. Any other pairing,
     * or another Number type such as Long, gives null, which means undefined.
     */
    private Object calculateUnaryOperation(Object operand, int op) {

        if (operand == null) {
            return null;
        }

        if (operand instanceof Boolean) {
            boolean b = ((Boolean) operand).booleanValue();
            switch (op) {
                case NOT:
                    return new Boolean(!b);
            }
        }
        if (operand instanceof Integer) {
            int i = ((Integer) operand).intValue();
            switch (op) {
                case UMINUS:
                 {
                    return new Integer(-i);
                }
                case ABS: {
                    return new Integer(Math.abs(i));
                }
            }
        }
        if (operand instanceof Double) {
            double i = ((Double) operand).doubleValue();
            switch (op) {
                case UMINUS:
                 {
                    return new Double(-i);
                }
                case ABS: {
                    return new Double(Math.abs(i));
                }
            }
        }
        return null;
    }

    /**
     * Collects the context elements when no context set exists yet and the path has no navigation step,
     * otherwise navigates one step from the current set.
     */
    private OCLValuesSet collectAltSet(OCLValuesSet currentAltSet) {
        OCLValuesSet newAltSet = null;
        if (contextAltSet == null && currentContextPath.indexOf(DOT) == -1) {
            newAltSet = collectContextObjectsAndPCs();
        } else try {
            // The navigation branch also serves the first step from the context elements, since
            // caseAFeatureCall always passes a path with a dot. On a reflection error the message
            // is logged and null is returned, which later steps replace with contextAltSet.
            newAltSet = collectObjectAndPCsFromCurentContext(currentAltSet);
        } catch (InvocationTargetException e) {
            Logger.log("ERROR! Navigation error. Operation or field doesn't exist in class");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.log("ERROR! Navigation error. Operation or field can't be accessed");
            e.printStackTrace();
        }
        return newAltSet;
    }

    /**
     * Gets all context objects with their PCs.
     */
    private OCLValuesSet collectContextObjectsAndPCs() {
        OCLValuesSet values = new OCLValuesSet();
        // The path here is the context type name alone, with spaces removed, such as "Element".
        List elements = EvaluationEnvironment.getInstance().getElementsList(currentContextPath.replaceAll(" ", ""));
        for (int i = 0; i < elements.size(); i++) {
            // Each element's condition is its accumulated PC under the environment's profile.
            String pc = VerificationUtility.getAccumulatedPC((Element) elements.get(i), EvaluationEnvironment.getInstance().getProfile());
            Tuple tuple = new Tuple(elements.get(i), pc);
            Logger.log("Context element:" + elements.get(i).toString() + " cond:" + pc);
            values.add(tuple);
        }

        return values;
    }

    private OCLValuesSet collectObjectsAndPCsFromAllElemnetsSet(String element) {
        OCLValuesSet values = new OCLValuesSet();
        // Spaces are removed from the node text before the lookup; a null list yields an empty
        // set.
        List elements = EvaluationEnvironment.getInstance().getElementsListFromAllElementsSet(element.replaceAll(" ", ""));
        if (elements != null)    {
        for (int i = 0; i < elements.size(); i++) {
            String pc = VerificationUtility.getAccumulatedPC((Element) elements.get(i), EvaluationEnvironment.getInstance().getProfile());
            // An element with an empty condition is stored under "(true)".
            if (pc.equals("")) pc = "(true)";
            Tuple tuple = new Tuple(elements.get(i), pc);
            Logger.log("Context element:" + elements.get(i).toString() + " cond:" + pc);
            values.add(tuple);
        }

        return values;
        } else return values;

    }

    /**
     * Collects all related elements starting from the current set, following one additional step of the context path.
     */
    private OCLValuesSet collectObjectAndPCsFromCurentContext(OCLValuesSet currentAltSet) throws InvocationTargetException, IllegalAccessException {

        // Example: "Element.owner.name" yields "name", the single step this call follows.
        String navigation = currentContextPath.substring(currentContextPath.lastIndexOf(DOT) + 1);
        Logger.log("...navigating to " + navigation);
        // A null inherited set means this is a first step, taken from the context elements.
        if (currentAltSet == null) {
            currentAltSet = contextAltSet;
        }
        OCLValuesSet newAltSet = new OCLValuesSet();
        Collection newValues = new ArrayList();
        Object[] noargs = new Object[0];
        Tuple tuple = new Tuple();
        for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
            tuple = (Tuple) i.next();
            if (tuple.getValue() != null) {
                // Both lookups see public members only, as getMethods and getFields return them,
                // so a non-public field of the model class is never found.
                Method[] methods = tuple.getValue().getClass().getMethods();
                Field[] fields = tuple.getValue().getClass().getFields();
                Field fieldStoringObject = getFieldStoringObject(fields, navigation);
                Field fieldStoringCollection = getFieldStoringCollection(fields, navigation);
                Method methodReturingObject = getMethodReturingObject(methods, navigation);
                Method methodReturingObjectNoPrefix = getMethodReturingBoolean(methods, navigation);


                // Lookup order: a zero-argument getXs() for collections, then getX(), then a
                // method named x ignoring case, then a public field x, then a public field xs; the
                // first kind found is used for this source element. Example: navigation
                // "ownedAttribute" uses getOwnedAttributes() when present.
                Method methodReturingCollection = getMethodReturingCollection(methods, navigation);
                if (methodReturingCollection != null) {
                    newValues = (Collection) methodReturingCollection.invoke(tuple.getValue(), noargs);
                    // Each element of the collection is cast to Element and recorded as involved;
                    // its condition is the source tuple's condition and its own accumulated PC
                    // joined with Logic.and.
                    for (Iterator k = newValues.iterator(); k.hasNext();) {
                        Element el = (Element) k.next();
                        EvaluationEnvironment.getInstance().addInvolvedElement(el);
                        String pc = Logic.and(tuple.getBoolExpression().boolExpression, VerificationUtility.getAccumulatedPC(el, EvaluationEnvironment.getInstance().getProfile()));
                        if (pc == "") pc = "(true)";
                        newAltSet.add(new Tuple(el, pc));
                        Logger.log("--- element " + el.toString() + " cond: " + pc + " added to current set");
                    }
                } else if (methodReturingObject != null ) {
                    // A null result adds nothing, so a missing single-valued property drops this
                    // source element from the new set.
                    Object el = methodReturingObject.invoke(tuple.getValue(), noargs);
                    if (el != null) {
                        EvaluationEnvironment.getInstance().addInvolvedElement(el);
                        String pc = Logic.and(tuple.getBoolExpression().boolExpression, VerificationUtility.getAccumulatedPC(el, EvaluationEnvironment.getInstance().getProfile()));
                        if (pc == "") pc = "(true)";
                        newAltSet.add(new Tuple(el, new BExpr(pc)));

                        Logger.log("--- element " + el.toString() + " cond: " + pc + " added to current set, additionaly undef was added");
                    }

                }
                else if (methodReturingObjectNoPrefix!= null) {
                    // Same as the getter branch, except that the element is not recorded as
                    // involved.
                    Object el = methodReturingObjectNoPrefix.invoke(tuple.getValue(), noargs);
                    if (el != null) {
                        String pc = Logic.and(tuple.getBoolExpression().boolExpression, VerificationUtility.getAccumulatedPC(el, EvaluationEnvironment.getInstance().getProfile()));
                        if (pc == "") pc = "(true)";
                        newAltSet.add(new Tuple(el, new BExpr(pc)));
                        Logger.log("--- element " + el.toString() + " cond: " + pc + " added to current set, additionaly undef was added");
                    }

                }
                else if (fieldStoringObject != null) {
                    // The field's value is cast to Element before it is recorded.
                    Element el = (Element) fieldStoringObject.get(tuple.getValue());
                    EvaluationEnvironment.getInstance().addInvolvedElement(el);
                    String pc = Logic.and(tuple.getBoolExpression().boolExpression, VerificationUtility.getAccumulatedPC(el, EvaluationEnvironment.getInstance().getProfile()));
                    if (pc == "") pc = "(true)";
                    newAltSet.add(new Tuple(el, pc));
                    Logger.log("--- element " + el.toString() + " cond: " + pc + " added to current set, additionaly undef was added");
                } else if (fieldStoringCollection != null) {
                    newValues = (Collection) fieldStoringCollection.get(tuple.getValue());
                    for (Iterator k = newValues.iterator(); k.hasNext();) {
                        Object el = k.next();
                        String pc = Logic.and(tuple.getBoolExpression().boolExpression, VerificationUtility.getAccumulatedPC(el, EvaluationEnvironment.getInstance().getProfile()));
                        if (pc == "") pc = "(true)";
                        newAltSet.add(new Tuple(el, pc));
                        Logger.log("--- element " + el.toString() + " cond: " + pc + " added to current set");
                    }
                } else {
                    // No match leaves this source element without successors; the other source
                    // elements are still navigated.
                    Logger.log("ERROR! Navigation error. No such method of field: " + navigation);
                }
            }
        }
        return newAltSet;
    }


    private Method getMethodReturingCollection(Method[] methods, String navigation) {
        // Example: navigation "ownedAttribute" looks for a method named getownedattributes,
        // ignoring case.
        return findMethod(methods, navigation, "get", "s");
    }

    /**
     * Returns the single zero-parameter method whose lower-cased name equals prefix + navigation +
     * suffix, with spaces removed from navigation. If several match, a second pass keeps the last
     * method with that name whatever its parameters, comparing navigation with its spaces kept;
     * with no match it returns null.
     */
    private Method findMethod(Method[] methods, String navigation, String prefix, String sufix) {
        int count = 0;
        int found = -1;
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().toLowerCase().compareTo(prefix + navigation.replaceAll(" ", "").toLowerCase() + sufix) == 0) {
                if (methods[i].getParameterTypes().length == 0) {
                    count++;
                    found = i;
                }
            }
        }
        if (count == 1 && found >= 0) {
            return methods[found];
        } else if (count > 1) {
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().toLowerCase().compareTo(prefix + navigation.toLowerCase() + sufix) == 0) {
                    found = i;
                }
            }
            if (found >= 0)
                return methods[found];
        }
        return null;
    }

    private Method getMethodReturingObject(Method[] methods, String navigation) {
        // With navigation "name" this finds getName().
        return findMethod(methods, navigation, "get", "");
    }

    private Method getMethodReturingBoolean(Method[] methods, String navigation) {
        // No prefix or suffix, so navigation "size" would match a method size(), ignoring case.
        return findMethod(methods, navigation, "", "");
    }


    private Field getFieldStoringCollection(Field[] fields, String navigation) {
        // Looks for a public field named navigation lower-cased with "s" appended.
        return findField(fields, navigation, "s");
    }

    private Field getFieldStoringObject(Field[] fields, String navigation) {
        return findField(fields, navigation, "");
    }

    /**
     * Unlike findMethod, the match is case-sensitive against the whole lower-cased navigation, so
     * "ownedAttribute" looks for a field named "ownedattribute"; a field is returned only when
     * exactly one matches.
     */
    private Field findField(Field[] fields, String navigation, String sufix) {
        int count = 0;
        int found = -1;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().compareTo(navigation.toLowerCase() + sufix) == 0) {
                count++;
                found = i;
            }
        }
        if (count == 1 && found >= 0) {
            return fields[found];
        } else return null;
    }


    /**
     * Dispatches on the operation name; the inherited set, or contextAltSet when that is null, is
     * the collection the operation works on.
     */
    private OCLValuesSet invokeOperation(OCLValuesSet currentAltSet, AFeatureCall featureCall) {
        if (currentAltSet == null) {
            currentAltSet = contextAltSet;
        }
        // The path always holds an arrow here, so the name is the text after it with spaces
        // removed, such as "size" from "Element.owner->size".
        String operation = currentContextPath.substring(currentContextPath.lastIndexOf(">") + 1).replaceAll(" ", "");
        Logger.log("...invoking -> " + operation);
        if (operation.equals("size")) {
            return calculateSize(currentAltSet);
        }
        if (operation.equals("collect")) {
            return calcualteCollect(currentAltSet, featureCall);
        }
        if (operation.equals("select")) {
            return calculateRejectOrSelect(currentAltSet, featureCall, true);
        }
        if (operation.equals("reject")) {
            return calculateRejectOrSelect(currentAltSet, featureCall, false);
        }
        if (operation.equals("forAll")) {
            return calculateForAll(currentAltSet, featureCall);
        }
        if (operation.equals("exists")) {
            // exists is not evaluated
        }
        if (operation.equals("includes")) {
            return calculateIncludes(currentAltSet, featureCall);
        }
        if (operation.equals("notEmpty")) {
            return calculateEmpty(currentAltSet, "not");
        }
        if (operation.equals("isEmpty")) {
            return calculateEmpty(currentAltSet, "is");
        }
        if (operation.equals("isDefined")) {
            return calculateIsDefined(currentAltSet);
        }
        // exists and any unlisted name give a null set.
        return null;
    }

    /**
     * For each element, evaluates the body with that element as the only context, then keeps the
     * element under each condition for which the body gives the wanted Boolean: true for select,
     * false for reject.
     */
    private OCLValuesSet calculateRejectOrSelect(OCLValuesSet currentAltSet, AFeatureCall featureCall, boolean select) {
        OCLValuesSet newAltSet = new OCLValuesSet();
        OCLValuesSet resultSet = new OCLValuesSet();
        String operationPath = currentContextPath;
        String sourceStep = "";
        if (currentContextPath.lastIndexOf(DOT) + 1 > 0 && currentContextPath.lastIndexOf(ARROW) > 0) sourceStep = currentContextPath.substring(currentContextPath.lastIndexOf(DOT) + 1, currentContextPath.lastIndexOf(ARROW));
        for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            // A fresh adapter per element leaves this adapter's path, navigator and value map
            // untouched; its constructor seeds the parameters with this single tuple.
            featureCall.getFeatureCallParameters().apply(new EvaluationAdapter(new OCLValuesSet(tuple), currentContextPath, featureCall.getFeatureCallParameters()));
            // Must be read before the next apply, since each nested evaluation overwrites the
            // shared result set.
            resultSet = EvaluationEnvironment.getInstance().getResultSet();
            if (select)
                Logger.log("--------------- select expression result --------------");
            else  Logger.log("--------------- reject expression result --------------");
            for (Iterator j = resultSet.iterator(); j.hasNext();) {
                Tuple outcome = (Tuple) j.next();
                // only a matching boolean value selects the element; undefined and other values are ignored
                if (outcome.getValue() instanceof Boolean) {
                    Boolean b = (Boolean) outcome.getValue();
                    if (b.booleanValue() == select) {
                       // An outcome summarised as never holding, Logic.FALSE, adds nothing.
                       // Example: element e under p with the body true under q is kept under
                       // Logic.and(p, q).
                       if (!outcome.boolExpression.boolExpression.equals(Logic.FALSE)) {
                       newAltSet.add(new Tuple(tuple.getValue(), Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression)));
                      Logger.log("---selected " + tuple.getValue() + ", cond: " + Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression));}
                     }
                }
            }

        }
        return newAltSet;
    }

    /**
     * Gathers every outcome of the body for each element, whether Boolean, data or undefined, each
     * under the element's condition joined with the outcome's.
     */
    private OCLValuesSet calcualteCollect(OCLValuesSet currentAltSet, AFeatureCall featureCall) {
        OCLValuesSet newAltSet = new OCLValuesSet();
        OCLValuesSet resultSet = new OCLValuesSet();
        String operationPath = currentContextPath;
        String sourceStep = "";
        if (currentContextPath.lastIndexOf(DOT) + 1 > 0 && currentContextPath.lastIndexOf(ARROW) > 0) sourceStep = currentContextPath.substring(currentContextPath.lastIndexOf(DOT) + 1, currentContextPath.lastIndexOf(ARROW));
        for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            // Same per-element nested evaluation as in calculateRejectOrSelect, with the result
            // read back right after.
            featureCall.getFeatureCallParameters().apply(new EvaluationAdapter(new OCLValuesSet(tuple), currentContextPath, featureCall.getFeatureCallParameters()));
            resultSet = EvaluationEnvironment.getInstance().getResultSet();
            Logger.log("--------------- collect expression result --------------");
            if (resultSet != null)
                for (Iterator j = resultSet.iterator(); j.hasNext();) {
                    Tuple outcome = (Tuple) j.next();
                    if (outcome != null) {
                        // For a data-valued body caseAExpression published the raw values, so the
                        // owners found by a body such as owner are added one by one; for a Boolean
                        // body the three summary tuples are added.
                        newAltSet.add(new Tuple(outcome.getValue(), Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression)));
                        Logger.log("---element: " + outcome.getValue() + "\n---cond: " + Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression));
                    }
                }
        }
        return newAltSet;
    }


    /**
     * A null set gives undefined under TRUE and an empty set a definite answer under TRUE;
     * otherwise the set counts as non-empty exactly where some element's condition holds.
     */
    public OCLValuesSet calculateEmpty(OCLValuesSet currentAltSet, String prefix) {
        if (currentAltSet == null) {
            return new OCLValuesSet(new Tuple(null, new BExpr(Logic.TRUE)));
        }
        if (currentAltSet.size() == 0 && prefix.equals("not")) {
            return new OCLValuesSet(new Tuple(new Boolean(false), new BExpr(Logic.TRUE)));
        } else if (currentAltSet.size() == 0 && prefix.equals("is")) {
            return new OCLValuesSet(new Tuple(new Boolean(true), new BExpr(Logic.TRUE)));
        } else {
            OCLValuesSet newAltSet = new OCLValuesSet();

            List trueSet = new ArrayList();
            List falseSet = new ArrayList();
            // Example: conditions p and q give notEmpty true under or(p, q) and false under
            // and(not p, not q); isEmpty swaps the two values. Elements with an empty condition
            // are skipped, and undefined values are counted like the rest.
            for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
                Tuple tuple = (Tuple) i.next();
                if (tuple.getValue() == null) {
                    if (!tuple.getBoolExpression().boolExpression.equals("")) {
                        trueSet.add(tuple.getBoolExpression().boolExpression);
                        falseSet.add(Logic.negate(tuple.getBoolExpression().boolExpression));
                    }
                } else {
                    if (!tuple.getBoolExpression().boolExpression.equals("")) {
                        trueSet.add(tuple.getBoolExpression().boolExpression);
                        falseSet.add(Logic.negate(tuple.getBoolExpression().boolExpression));
                    }
                }
            }

            if (prefix.equals("is")) {
                newAltSet.add(new Tuple(new Boolean(false), new BExpr(Logic.or(trueSet))));
                newAltSet.add(new Tuple(new Boolean(true), new BExpr(Logic.and(falseSet))));
            } else if (prefix.equals("not")) {
                newAltSet.add(new Tuple(new Boolean(true), new BExpr(Logic.or(trueSet))));
                newAltSet.add(new Tuple(new Boolean(false), new BExpr(Logic.and(falseSet))));
            }

            return newAltSet;
        }

    }


    public OCLValuesSet calculateIsDefined(OCLValuesSet currentAltSet) {
        if (currentAltSet == null) {
            // A null set gives false under TRUE; an empty set gives true under TRUE.
            return new OCLValuesSet(new Tuple(false, Logic.TRUE));
        }
        if (currentAltSet.size() == 0) {
            return new OCLValuesSet(new Tuple(true, Logic.TRUE));
        }
        OCLValuesSet newAltSet = new OCLValuesSet();
        for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            // An undefined element is false under its own condition; a defined element is true
            // under its condition and false under its negation.
            if (tuple.getValue() == null) {
                newAltSet.add(new Tuple(new Boolean(false), tuple.getBoolExpression().boolExpression));
                Logger.log("--- element isDefined = false cond: " + tuple.getBoolExpression().boolExpression + " added to current set");
            } else {
                newAltSet.add(new Tuple(new Boolean(true), tuple.getBoolExpression().boolExpression));
                Logger.log("--- element isDefined = true cond: " + tuple.getBoolExpression().boolExpression + " added to current set");
                newAltSet.add(new Tuple(new Boolean(false), Logic.negate(tuple.getBoolExpression().boolExpression)));
                Logger.log("--- element isDefined = false cond: " + Logic.negate(tuple.getBoolExpression().boolExpression) + " added to current set");
            }

        }
        return newAltSet;
    }

    /**
     * True requires every true outcome: their conditions are and-joined. False and undefined need
     * only one outcome: their conditions are or-joined. True outcomes are combined with
     * implication, so an absent element does not count against forAll, false and undefined ones
     * with conjunction. Non-Boolean outcomes are ignored.
     */
    public OCLValuesSet calculateForAll(OCLValuesSet currentAltSet, AFeatureCall featureCall) {
        OCLValuesSet newAltSet = new OCLValuesSet();
        OCLValuesSet trueSet = new OCLValuesSet();
        OCLValuesSet falseSet = new OCLValuesSet();
        OCLValuesSet undefinedSet = new OCLValuesSet();
        OCLValuesSet resultSet = new OCLValuesSet();
        String operationPath = currentContextPath;
        String sourceStep = "";
        if (currentContextPath.lastIndexOf(DOT) + 1 > 0 && currentContextPath.lastIndexOf(ARROW) > 0) sourceStep = currentContextPath.substring(currentContextPath.lastIndexOf(DOT) + 1, currentContextPath.lastIndexOf(ARROW));
        for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            // Each element's body is evaluated alone, and its outcomes are sorted into the three
            // sets by value.
            featureCall.getFeatureCallParameters().apply(new EvaluationAdapter(new OCLValuesSet(tuple), currentContextPath, featureCall.getFeatureCallParameters()));
            resultSet = EvaluationEnvironment.getInstance().getResultSet();
            Logger.log("--------------- forAll expression result --------------");
            for (Iterator j = resultSet.iterator(); j.hasNext();) {
                Tuple outcome = (Tuple) j.next();
                if (outcome.getValue() == null) {
                    undefinedSet.add(new Tuple(null, Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression)));
                    Logger.log("--- undef, cond: " + Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression));
                } else if (outcome.getValue() instanceof Boolean) {
                    Boolean b = (Boolean) outcome.getValue();
                    if (b.booleanValue()) {
                        trueSet.add(new Tuple(outcome.getValue(), Logic.implies(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression)));
                        Logger.log("--- true, cond: " + Logic.implies(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression));
                    }
                    if (!b.booleanValue()) {
                        falseSet.add(new Tuple(outcome.getValue(), Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression)));
                        Logger.log("--- false cond: " + Logic.and(tuple.getBoolExpression().boolExpression, outcome.getBoolExpression().boolExpression));
                    }
                }
            }
            Logger.log("--------------- end forAll expression result --------------");
        }
        Logger.log("--------------- forAll expression overall result --------------");
        // Example: e1 under p whose body is true under a and false under not a, and e2 under q
        // with b and not b, give true under (p implies a) and (q implies b), and false under (p
        // and not a) or (q and not b).
        newAltSet.add(new Tuple(true, condAnd(trueSet)));
        Logger.log("--- true cond: " + condAnd(trueSet));
        newAltSet.add(new Tuple(null, condOr(undefinedSet)));
        Logger.log("--- undef cond: " + condOr(undefinedSet));
        newAltSet.add(new Tuple(false, condOr(falseSet)));
        Logger.log("--- false cond: " + condOr(falseSet));
        Logger.log("--------------- end forAll expression overall result --------------");
        return newAltSet;

    }


    /**
     * Evaluates the argument, then collects the conditions of argument values equal to an element
     * of the set.
     */
    public OCLValuesSet calculateIncludes(OCLValuesSet currentAltSet, AFeatureCall featureCall) {
        if (currentAltSet == null) {
            return new OCLValuesSet(new Tuple(null, new BExpr(Logic.TRUE)));
        }
        if (currentAltSet.size() == 0) {
            return new OCLValuesSet(new Tuple(new Boolean(false), new BExpr(Logic.TRUE)));
        } else {
            OCLValuesSet newAltSet = new OCLValuesSet();
            List trueSet = new ArrayList();
            OCLValuesSet resultSet = new OCLValuesSet();
            for (Iterator i = currentAltSet.iterator(); i.hasNext();) {
                Tuple tuple = (Tuple) i.next();
                Object elementValue = tuple.getValue();
                // An argument that begins with self. once spaces and opening parentheses are
                // stripped is evaluated once per element against the whole context set with an
                // empty path; any other argument is evaluated with the current element as its
                // context.
                if (featureCall.getFeatureCallParameters().toString().replaceAll(" ", "").replaceAll("\\(", "").startsWith("self.")) {
                    featureCall.getFeatureCallParameters().apply(new EvaluationAdapter(contextAltSet, "", featureCall.getFeatureCallParameters()));
                } else {
                    featureCall.getFeatureCallParameters().apply(new EvaluationAdapter(new OCLValuesSet(tuple), currentContextPath, featureCall.getFeatureCallParameters()));
                }
                resultSet = EvaluationEnvironment.getInstance().getResultSet();
                for (Iterator j = resultSet.iterator(); j.hasNext();) {
                    Tuple argument = (Tuple) j.next();
                    Object argumentValue = argument.getValue();
                       // Only the argument's condition is collected; the element's own condition
                       // is not joined in. Example: elements e1 and e2 with argument self.owner
                       // giving e2 under r yield true under or(r) and false under Logic.NOT
                       // applied to or(r).
                       if (elementValue.equals(argumentValue))
                    trueSet.add(argument.getBoolExpression().boolExpression);
                }
                // Only the last pass's pair stands: each pass sees every match so far.
                newAltSet.clear();
                newAltSet.add(new Tuple(new Boolean(true), new BExpr(Logic.or(trueSet))));
                newAltSet.add(new Tuple(new Boolean(false), new BExpr(Logic.NOT + "(" + Logic.or(trueSet) + ")")));
            }
            // With no match at all the answer is false in every configuration.
            if (trueSet.size() == 0)
                return new OCLValuesSet(new Tuple(new Boolean(false), new BExpr(Logic.TRUE)));
            else return newAltSet;
        }
    }

    /**
     * Joins the negations of the tuples' conditions with Logic.or.
     */
    private String condOrNot(OCLValuesSet orNotSet) {
        List pcs = new ArrayList();
        for (Iterator i = orNotSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            pcs.add(Logic.negate(tuple.getBoolExpression().boolExpression));
        }
        return Logic.or(pcs);
    }

    /**
     * Joins the tuples' conditions with Logic.or; forAll uses it for its false and undefined
     * outcomes.
     */
    private String condOr(OCLValuesSet orSet) {
        List pcs = new ArrayList();
        for (Iterator i = orSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            pcs.add(tuple.getBoolExpression().boolExpression);
        }
        return Logic.or(pcs);
    }

    /**
     * Joins the tuples' conditions with Logic.and; forAll uses it for its true outcome.
     */
    private String condAnd(OCLValuesSet andSet) {
        List pcs = new ArrayList();
        for (Iterator i = andSet.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            pcs.add(tuple.getBoolExpression().boolExpression);
        }
        return Logic.and(pcs);
    }

    /**
     * Lists every possible size from 0 up to the number of tuples, each under choice for that
     * count. Example: two elements under p and q give (0, choice 0), (1, choice 1) and (2, choice
     * 2).
     */
    private OCLValuesSet calculateSize(OCLValuesSet values) {
        OCLValuesSet newAltSet = new OCLValuesSet();
        int count = 0;
        Logger.log("--------------- size() result --------------");
        for (Iterator i = values.iterator(); i.hasNext();) {
            i.next();
            newAltSet.add(new Tuple(new Integer(count), choice(count, values)));
            Logger.log("--- " + count + " cond: " + choice(count, values));
            count++;
        }

        // The loop adds each count before incrementing, so it stops one short; the size equal to
        // the number of elements is added here.
        newAltSet.add(new Tuple(new Integer(count), choice(count, values)));
        Logger.log("--- " + count + " cond: " + choice(count, values));
        return newAltSet;
    }

    private String choice(int n, OCLValuesSet values) {
        List pcs = new ArrayList();
        for (Iterator i = values.iterator(); i.hasNext();) {
            Tuple tuple = (Tuple) i.next();
            pcs.add(tuple.getBoolExpression().boolExpression);
        }
        // Passes n as both bounds to Logic.choice over the element conditions, with true as the
        // last argument.
        return Logic.choice(pcs, n, n, true);
    }

    /**
     * Called first in nearly every case method, so a node starts with its parent's set; a feature
     * call, for example, inherits the set of the postfix expression it extends. A node that
     * computes its own set overwrites this entry afterwards.
     */
    private void setValueTakenFromParent(Node node) {
        setValue(node, getValue(node.parent()));
    }

}
