/*
 * Checks every element of a UML template model against OCL well-formedness rules read from an XML
 * file. The constructor hands the profile to the shared EvaluationEnvironment and loads the rules
 * into WellFormednessRulesDictionary; run empties TemplateVerificationProblemList, files every
 * element by metaclass name and then walks the model again. For each element, each rule of its
 * metaclass is evaluated with the OCL library and the resulting expression is conjoined with the
 * element's accumulated presence condition. When variables remain, a BDD configurator built from
 * the selected feature is queried. A result carrying a non-empty example becomes a problem entry
 * for the view.
 */
package ca.galdanex.gp.fmp2rsmVerifier.engine;

import ca.galdanex.gp.fmp2rsmVerifier.OCL.EvaluationAdapter;
import ca.galdanex.gp.fmp2rsmVerifier.OCL.EvaluationEnvironment;
import ca.galdanex.gp.fmp2rsmVerifier.utils.Logger;
import ca.galdanex.gp.fmp2rsmVerifier.utils.Logic;
import ca.galdanex.gp.fmp2rsmVerifier.utils.VerificationUtility;
import ca.galdanex.gp.fmp2rsmVerifier.utils.WellFormednessRulesDictionary;
import ca.galdanex.gp.fmp2rsmVerifier.view.TemplateVerificationProblem;
import ca.galdanex.gp.fmp2rsmVerifier.view.TemplateVerificationProblemList;

import fmp.Feature;
import fmp.constraints.Configurator;
import fmp.constraints.JavaBDDConfigurator.JavaBDDConfigurator;
import fmp.constraints.PropositionalFormula;
import fmp.constraints.Result;
import fmp.constraints.VariableAssignment;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.uml2.Element;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tudresden.ocl.OclTree;
import tudresden.ocl.check.types.DefaultReflectionAdapter;
import tudresden.ocl.check.types.ModelFacade;
import tudresden.ocl.check.types.ReflectionFacade;
import tudresden.ocl.lib.ArgoNameAdapter;

public class VerificationEngine extends Thread {	
	private static final String SEMICOLON = ";";
	private static final String INV_KEYWORD = " inv: ";
	
	private static final String UML_METAMODEL_NO_DOT = "org.eclipse.uml2.impl";
	private static final String UML_METAMODEL = UML_METAMODEL_NO_DOT + ".";
	
	private static final String IMPL_SUFIX = "Impl";
	/**
	 * Resolved once at class loading as the URL path of the platform instance location followed by
	 * the file name, so the rules file is read from that directory.
	 */
	private static final String WELL_FORMEDNESS_RULES = Platform.getInstanceLocation().getURL().getPath() + "well-formedness-rules.xml";
	private static final String INVARIANT = "invariant";
	private static final String MESSAGE = "errorMessage";
	private static final String CONTEXT = "context";
	private static final String RULE = "rule";
	private static final String CONTEXT_KEYWORD = "context ";
	
	
	private Profile profile;
	/**
	 * Built lazily by the first rule check that has variables and then cloned for every later
	 * check, so the feature model is converted to a BDD at most once per engine.
	 */
	private JavaBDDConfigurator mainEngine = null;
	private Model artifact;
	private Object selectedFeature;
	
	public VerificationEngine(Model artifact, Object selectedFeature, Profile profile){
		this.artifact = artifact;
		this.selectedFeature = selectedFeature; //It is the Feature!
		this.profile = profile;
								
	  	EvaluationEnvironment.getInstance().setProfile(profile);
	  	// Read here, in the caller's thread, so that rules that cannot be read fail the action.
	  	readWellFormednessRules();
	}	
	
	
	/**
	 * The problem list is emptied first, and collectElements finishes before validation starts, so
	 * the all-elements map covers the whole model before any rule is evaluated.
	 */
	public synchronized void run(){
		long startTimer = System.currentTimeMillis();
		 			     
		Workbench.getInstance().getDisplay();			     	
		TemplateVerificationProblemList.instance().clearTemplateValidationProblems();
		
		//Collect elements of the Variation Point configuration
		collectElements(artifact);
		validateTemplateInstances(artifact, "");
		
		long endTimer = System.currentTimeMillis();
		Logger.log("\n\nValidated in " + (endTimer - startTimer) + " ms\n\n");		
	}
	
	
	//Reads and imports the well formedness rules kept in the XML file located at WELL_FORMEDNESS_RULES
	private Document readWellFormednessRules(){
		// Rules from an earlier read are dropped before this file is parsed.
		WellFormednessRulesDictionary.clear();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//Do not resolve external entities or DTDs
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		}
		Document document=null;		
		try {
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.parse( new File(WELL_FORMEDNESS_RULES) );				
				
				// Each rule element is read for context, errorMessage and invariant children whose
				// first child holds the text.
				NodeList rulesInXML = document.getElementsByTagName(RULE);
				
				String context = "";
				String rule = "";
				String errorMessage = "";
				
				for(int i=0;i<rulesInXML.getLength();i++){
					NodeList ruleElements = rulesInXML.item(i).getChildNodes();
					for(int j=0;j<ruleElements.getLength();j++){
						// Only children with text are read, so whitespace text between elements,
						// having no children, is skipped; a repeated child overrides the earlier
						// one.
						if(ruleElements.item(j).hasChildNodes() && ruleElements.item(j).getFirstChild().getNodeValue()!=null){
							
							if(ruleElements.item(j).getNodeName().equals(CONTEXT))
								context = ruleElements.item(j).getFirstChild().getNodeValue().trim();
							if(ruleElements.item(j).getNodeName().equals(MESSAGE))
								errorMessage = ruleElements.item(j).getFirstChild().getNodeValue().trim();
							if(ruleElements.item(j).getNodeName().equals(INVARIANT))
								rule = ruleElements.item(j).getFirstChild().getNodeValue().trim();
							Logger.log(ruleElements.item(j).getFirstChild().getNodeValue());
						}						
					}
					Logger.log("------------------------------------------------------------------------------");
					
					// A rule missing any of the three parts is skipped; for example, a rule with
					// context and invariant but no errorMessage is never registered.
					if(!context.equals("") && !rule.equals("") && !errorMessage.equals("")){
						WellFormednessRulesDictionary.addRuleForContext(context, rule);
						WellFormednessRulesDictionary.addErrorMessageForRule(rule, errorMessage);
					}
					// Reset so that one rule's parts never leak into the next.
					context = "";
					rule = "";
					errorMessage = "";
				}
			}
			catch (SAXException sxe) {
			    // Prints the wrapped exception when there is one. A parse failure leaves the
			    // document null, which is thrown below.
			    Exception  x = sxe;
			    if (sxe.getException() != null)
			        x = sxe.getException();
			    x.printStackTrace();			    
			}
			catch (ParserConfigurationException pce) {
			    pce.printStackTrace();		    
			}
			catch (IOException ioe) {
	           ioe.printStackTrace();	        
			}
		if(document==null)
			throw new IllegalStateException("The well-formedness rules could not be read from " + WELL_FORMEDNESS_RULES);
		return document;
	}

	/*	
 Collect elements of VP configuration and place them into appropriate sets stored in EvaluationEnvironment class
	*/
	
	protected synchronized boolean collectElements(Element element){
		// The runtime class name minus the package and a trailing Impl:
		// org.eclipse.uml2.impl.ClassImpl becomes ClassImpl, then Class.
		String context = element.getClass().getName().replaceAll(UML_METAMODEL, "").replaceAll(IMPL_SUFIX + "$", "");		
		EvaluationEnvironment.getInstance().addElementToAllElementsSet(context, element);
		
		// Pre-order recursion over owned elements reaches every element below the root, and the
		// root itself.
		Iterator i = element.getOwnedElements().iterator();
		while(i.hasNext()){
			collectElements((Element)i.next());			
		}
			
		return true;
	}

	
	
	/*
	 * Validates elements based on well-formedness rules loaded into WellFormednessRulesDictionary
	 * */
	protected synchronized boolean validateTemplateInstances(Element element, String space){				
		// Rules are looked up by metaclass name but evaluated with the Impl class name as OCL
		// context, since the OCL facade reflects over the implementation package: an element of
		// ClassImpl gets the rules for Class checked as context ClassImpl.
		String context = element.getClass().getName().replaceAll(UML_METAMODEL, "").replaceAll(IMPL_SUFIX + "$", "");
		List rulesToCheck = WellFormednessRulesDictionary.getRulesForContext(context);
		
		if(rulesToCheck!=null){
			Iterator i = rulesToCheck.iterator();
			while(i.hasNext()){
				validateOCLWellFormednessRule(context+IMPL_SUFIX, (String)i.next(), element);
			}
		}
		
		// Prints the element indented by one space per level of depth.
		System.out.println(space + element);
		Iterator i = element.getOwnedElements().iterator();
		while(i.hasNext()){
			validateTemplateInstances((Element)i.next(), space + " ");
		}
			
		return true;
	}

	//Validate the ocl wellFormedness rule
	private void validateOCLWellFormednessRule(String context, String rule, Element element){
		//Add element to Evaluation environment
		EvaluationEnvironment.getInstance().addElement(context, element);		
		// The element sits in the environment under the context name only while its rule is
		// evaluated, and the involved list is emptied so that it reflects this rule alone.
		EvaluationEnvironment.getInstance().clearInvolvedElements();				
		long start = System.currentTimeMillis();
		Logger.log(CONTEXT_KEYWORD + context + INV_KEYWORD + rule);				
		long stepStart = System.currentTimeMillis();
		oclEvaluation(CONTEXT_KEYWORD  + context + INV_KEYWORD + rule);
		long stepEnd = System.currentTimeMillis();
		System.out.println("**** OCL RULE EVALUATION ****");
		System.out.println("Evaluation time:" + (stepEnd-stepStart) );
		System.out.println("**** OCL RULE EVALUATION END****");
		long middle = System.currentTimeMillis();
		Logger.log("**********\n Interpreting: " + (middle - start) + " mls. \n**********");						
		
		//Remove element from Evaluation environment
		EvaluationEnvironment.getInstance().removeElement(context, element);		
		// The element's accumulated presence condition under the profile is conjoined with the
		// rule's expression, which restricts the check to configurations where that condition
		// holds.
		String elementPC = VerificationUtility.getAccumulatedPC(element, profile);		
		
		String expression = Logic.and(elementPC,EvaluationEnvironment.getInstance().getExpression());
		Logger.log("Expression: " + expression);
		
		PropositionalFormula formula = convertWellFormednessRuleToPropositionalFormula(expression);
		Logger.log("Formula: " + formula.getRules());
		
		Result result =new Result();
		Configurator engine = null;
		
		try{
			
		// The BDD is consulted only when the expression, with the presence condition, has variables;
		// otherwise the fresh Result is kept. Any exception in this block is swallowed, and the
		// check goes on with whatever result it has.
		if(VerificationUtility.getVariables(expression).size()!=0){
			// selectedFeature must be a Feature here; otherwise the cast fails, the catch below
			// swallows it and the fresh Result is kept.
			if(mainEngine==null){
				mainEngine = new JavaBDDConfigurator();
				
				stepStart = System.currentTimeMillis();
				mainEngine.setFeature((Feature)selectedFeature);
				stepEnd = System.currentTimeMillis();
				System.out.println("**** FM -> BDD ****");
				System.out.println("Build time:" + (stepEnd-stepStart) );
				System.out.println("**** FM -> BDD END****");
			}
			
			engine = (Configurator) mainEngine.clone();
			
			stepStart = System.currentTimeMillis();
			List variables = VerificationUtility.getVariables(expression);
			stepEnd = System.currentTimeMillis();
			System.out.println("**** GET VARIABLES ****");
			System.out.println("Counting variables:" + (stepEnd-stepStart));
			System.out.println("**** GET VARIABLES END ****");
			
			result = engine.getSolutions(selectedFeature, formula,variables,500L,2);																				
		}
		
		}catch(Exception exception){
		}
		
		// The rule's error message from the dictionary is attached whether or not the check ran.
		result.setMessage(WellFormednessRulesDictionary.getErrorMessageForRule(rule));
		Logger.log("Done.");						
		long end = System.currentTimeMillis();
		Logger.log("**********\n Satisfability checked in " + (end - middle) + " mills.\n**********");			
		// A problem is reported only when the value is a non-empty list whose second item is
		// itself a non-empty list; a string value, such as "false" or an empty one, never reports.
		if(result.getValue()!=null && 
				!result.getValue().equals(Boolean.toString(false)) && !result.getValue().equals("") && 
				result.getValue() instanceof List && !((List)result.getValue()).isEmpty() && 
				((List)result.getValue()).get(1) instanceof List && !((List)((List)result.getValue()).get(1)).isEmpty()){
			
			addProblemEntryToView(element, engine, null,null,result);
			Logger.log("********** There is invalid configuration *********");
		}
	}
	

	private PropositionalFormula convertWellFormednessRuleToPropositionalFormula(String expression){
		PropositionalFormula formula = new PropositionalFormula();
		// The semicolon ends the formula's rule text: an expression E becomes "E;".
		formula.setRules(expression + VerificationEngine.SEMICOLON);		
		return formula;
	}

	
	
	/*Does actual OCL evaluation. Is using OCL library*/
	public void oclEvaluation(String oclSourceCode){
		      // No expression is kept from the rule evaluated before.
		      EvaluationEnvironment.getInstance().setExpression(Logic.FALSE);
		      try {
	                // Only the UML implementation package is reflected over, which is why rules
	                // use Impl class names as their context.
	                String[] packages =  { UML_METAMODEL_NO_DOT };
	                ModelFacade mf = new ReflectionFacade(packages, new DefaultReflectionAdapter(), new ArgoNameAdapter());           
	                OclTree oclTree = OclTree.createTree(oclSourceCode, mf);
	                
	                // Evaluation happens through the adapter walking the parse tree; a tree
	                // without a root evaluates nothing and leaves the expression FALSE.
	                if (oclTree.getRoot() != null)
	                    oclTree.getRoot().apply(new EvaluationAdapter(oclTree));
	                         
	            } catch (Exception e) {
	                // Errors are only printed; unless the evaluation set it, the expression stays
	                // FALSE, so the rule reports no problem.
	                e.printStackTrace(System.out);
	            }
		    }
	
	/*Adds elements for the errors view**/
	private synchronized void addProblemEntryToView(Element element, Configurator engine,List elements, List otherElements, Result result){
		TemplateVerificationProblem problem = new TemplateVerificationProblem();
		problem.setMainElement(element);
		// Stores the environment's involved-elements list itself; clearInvolvedElements later
		// replaces that list, so this entry keeps what this rule touched.
		problem.setOtherElements(EvaluationEnvironment.getInstance().getInvolvedElements());
		
		
		// Item 0 of the result is shown as the number of invalid instances: 12000 appears as " >
		// 10000 " and 37 as "37".
		if(((Integer)((List)result.getValue()).get(0)).intValue()>10000)
			problem.setNumberOfInvalidInstances(" > 10000 ");
		else
			problem.setNumberOfInvalidInstances(((Integer)((List)result.getValue()).get(0)).toString());
		
		problem.setMessage(result.getMessage() + ": " + element.toString());
		
		// Item 1 holds variable assignments, each mapped back to its feature through the engine.
		// Two assignments yield "A = v1, B = v2, " with a trailing separator, and a feature
		// without a name is shown as feature.
		List example = (List)((List)result.getValue()).get(1);
		String exampleString = "";
		for(int i = 0; i < example.size(); i++ ){						
			VariableAssignment va = (VariableAssignment)example.get(i);
			Feature feature = (Feature)engine.getNode(va.getVariable());
			String name = feature.getName();
			if(name==null)
				name = "feature";
			exampleString += name + " = " + String.valueOf(va.getValue()) + ", ";
		}
		
		problem.setExampleOfInvalidConfiguration(exampleString);			    						    					    					    					
		TemplateVerificationProblemList.instance().addTemplateValidationProblem(problem);				
	}
}
