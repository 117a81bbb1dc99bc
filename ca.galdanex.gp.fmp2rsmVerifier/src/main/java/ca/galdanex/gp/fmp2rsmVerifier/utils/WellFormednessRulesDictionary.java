package ca.galdanex.gp.fmp2rsmVerifier.utils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * This class is used to provide access to the well-formedness rules and their error messages.
 * Each rule is associated with the name of corresponding context.
 *
 */
public class WellFormednessRulesDictionary {

	//rule names associated with their context names
	protected static Dictionary context2Rules = new Hashtable();
	//error messages associated with their rule names
	protected static Dictionary rule2ErrorMessage = new Hashtable();
	
	
	/**
	 * Clears all information.
	 */
	public static void clear(){
		// The maps are replaced with new ones, so lists handed out earlier keep their old
		// contents.
		context2Rules = new Hashtable();
		rule2ErrorMessage = new Hashtable();
	}

	
	/**
	 * Retrieve all rules for the given context.
	 * 
	 * @param context the kind of the context
	 * 
	 * @return the list of rule names which are associated with the given context name.
	 *  	   If the given context is not in the dictionary, null is returned.
	 */
	public static List getRulesForContext(String context){
		// The list itself is returned, so a caller's changes to it change the dictionary.
		if(context2Rules.get(context)!= null){
			return (List)context2Rules.get(context);
		}
		return null;
	}
	
	
	/**
	 * Retrieve error message for the given rule name.
	 * 
	 * @param rule the name of the rule instance
	 * @return the error message for the input rule.
	 * 		   If no error message associated with the given rule, empty string is returned.
	 */
	public static String getErrorMessageForRule(String rule){
		if(rule2ErrorMessage.get(rule) != null){
			return (String)rule2ErrorMessage.get(rule);
		}
		return "";
	}
	
	
	/**
	 * Rules accumulate in insertion order. Adding the same rule twice lists it twice.
	 */
	public static void addRuleForContext(String context, String rule){
		if(context2Rules.get(context) != null){
			List rules = (List)context2Rules.get(context);
			rules.add(rule);
		}
		else{
			List rules = new ArrayList();
			rules.add(rule);
			context2Rules.put(context, rules);
		}	
	}
	
	
	public static void addErrorMessageForRule(String rule, String errorMessage){
		// A later message for the same rule replaces the earlier one. Hashtable rejects null, so a
		// null rule or message throws.
		rule2ErrorMessage.put(rule,errorMessage);
	}
	
}
