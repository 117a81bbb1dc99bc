/*
 * Holds a boolean expression as a string and conjoins two of them, where an UNDEFINED operand
 * makes the whole conjunction UNDEFINED.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

import ca.galdanex.gp.fmp2rsmVerifier.utils.Logic;

public class BExpr {
	public String boolExpression = new String();
	
	private static final String UNDEFINED = "UNDEFINED";
	/**
	 * makeAnd returns this one object for every undefined result, not a copy.
	 */
	private static final BExpr undefined = new BExpr(UNDEFINED);
	
	public BExpr(){
		
	}
	
	public BExpr(String b){
		boolExpression = b;
	}
	
	public static BExpr makeAnd(BExpr b1, BExpr b2){
		//If b1 AND b2 then only if both are valid
		if(UNDEFINED.equals(b1.boolExpression)||UNDEFINED.equals(b2.boolExpression))
			return undefined;
		else
			return new BExpr(Logic.and(b1.boolExpression, b2.boolExpression));
	}
}
