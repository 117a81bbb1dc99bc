/*
 * Holds the state shared by one OCL rule evaluation behind a lazily created singleton. Two maps
 * file UML elements under a name, each key holding a list of elements. Next to them sit the
 * profile, the expression produced by the last evaluation, a result set and the elements the
 * evaluation touched.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.uml2.Element;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.internal.util.SupersetEObjectWithInverseResolvingEList;

public class EvaluationEnvironment {	
	private static EvaluationEnvironment instance = null;
	
	private String contextClass = "";
	/**
	 * Maps a context name, such as ClassImpl, to the elements under evaluation for it; a name
	 * never used gives null from getElementsList.
	 */
	private HashMap elements = new HashMap();
	private HashMap allElementsSet = new HashMap();
	private List involvedElements = new ArrayList();	
	private Profile profile;
	private String expression;
	private OCLValuesSet resultSet;
	
	
	public OCLValuesSet getResultSet() {
		return resultSet;
	}

	public void setResultSet(OCLValuesSet resultSet) {
		this.resultSet = resultSet;
	}

	private EvaluationEnvironment(){
		
	}
	
	public static EvaluationEnvironment getInstance(){
		if(instance!=null)
			return instance;
		else {
			instance = new EvaluationEnvironment();
			return instance;
		}
	}

	public String getContextClass() {
		return contextClass;
	}

	public void setContextClass(String contextClass) {
		this.contextClass = contextClass;
	}
	
	/**
	 * Creates the list on the first element for a key and appends after that; adding the same
	 * element twice keeps both entries.
	 */
	public void addElement(String key, Element element){
		List sameKindElements = (List)elements.get(key);
		
		if(sameKindElements==null)
			sameKindElements = new ArrayList();
		
		sameKindElements.add(element);

	    //Place it into the table
	    elements.put(key,sameKindElements);
	}

	public void addElementToAllElementsSet(String key, Element element){
		List sameKindElements = (List)allElementsSet.get(key);
		
		if(sameKindElements==null)
			sameKindElements = new ArrayList();
		
		sameKindElements.add(element);

	    //Place it into the table
	    allElementsSet.put(key,sameKindElements);
	}
	
	
	public List getElementsListFromAllElementsSet(String key){
		return (List)allElementsSet.get(key);	    
	}
	
	public List getElementsList(String key){
		return (List)elements.get(key);	    
	}
	
	public void setProfile(Profile profile){
		this.profile = profile;
	}
	
	public Profile getProfile(){
		return profile;		
	}
	
	
	/**
	 * Drops one occurrence of the element; an unknown key ends up mapped to an empty list rather
	 * than staying missing.
	 */
	public void removeElement(String key, Element element){
		List sameKindElements = (List)elements.get(key);
		
		if(sameKindElements==null)
			sameKindElements = new ArrayList();
		
		if(sameKindElements!=null)
			sameKindElements.remove(element);

	    //Place it into the table
	    elements.put(key,sameKindElements);
	}	
	
	public void removeElementFromAllElementsSet(String key, Element element){
		List sameKindElements = (List)allElementsSet.get(key);
		
		if(sameKindElements==null)
			sameKindElements = new ArrayList();
		
		if(sameKindElements!=null)
			sameKindElements.remove(element);

	    //Place it into the table
		allElementsSet.put(key,sameKindElements);
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	/**
	 * An element list of that UML type is flattened and its items are added one by one; any other
	 * object is added as is.
	 */
	public void addInvolvedElement(Object el) {
		if(el instanceof SupersetEObjectWithInverseResolvingEList){
			SupersetEObjectWithInverseResolvingEList list = (SupersetEObjectWithInverseResolvingEList)el;
			for(int i=0;i<list.size();i++)
				involvedElements.add(list.get(i));			
			return;
		}
		involvedElements.add(el);
	}
	
	/**
	 * Swaps in a new list rather than emptying the old one, so a list handed out earlier by
	 * getInvolvedElements keeps its contents.
	 */
	public void clearInvolvedElements(){
		involvedElements = new ArrayList();
	}
			
	public List getInvolvedElements() {
		return involvedElements;
	}	
}
