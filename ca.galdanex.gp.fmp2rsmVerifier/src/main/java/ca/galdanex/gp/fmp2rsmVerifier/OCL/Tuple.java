/*
 * Pairs an arbitrary value with a BExpr; the constructors accept either a ready BExpr or a string
 * to wrap.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

public class Tuple {	
	Object value;
	BExpr boolExpression;

	public BExpr getBoolExpression() {
		return boolExpression;
	}
	public void setBoolExpression(BExpr boolExpression) {
		this.boolExpression = boolExpression;		
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	
	/**
	 * Boxes the flag as a Boolean and wraps expr in a new BExpr.
	 */
	public Tuple(boolean flag, String expr){
		this.value = new Boolean(flag);
		this.boolExpression = new BExpr(expr);
	}
	
	public Tuple(Object val, BExpr expr){
		this.value = val;
		this.boolExpression = expr;		
	}
	
	public Tuple(){
		
	}
	
	public Tuple(Object val, String expr){
		this.value = val;
		this.boolExpression = new BExpr(expr);		
	}	
}
