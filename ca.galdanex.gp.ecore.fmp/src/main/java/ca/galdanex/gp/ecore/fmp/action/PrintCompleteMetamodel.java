/*
 * Prints the feature tree under the first selected node to a console, with one numbered line per
 * node and two more spaces of indent per level. The workbench calls setActivePart and
 * selectionChanged first, which store the view, its label provider and the selection; run prints
 * only when the view and label provider are set. printElement builds each line from an essential
 * marker, the cardinality, a name taken from the backing Ecore element, and that element's
 * annotations with their details. isEssential and getAllEAnnotations read annotations, and for
 * classes they also read those of every supertype.
 */
package ca.galdanex.gp.ecore.fmp.action;

import ca.galdanex.gp.ecore.fmp.modeling.views.EcoreFmView;
import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.Node;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class PrintCompleteMetamodel implements IObjectActionDelegate {

	private IStructuredSelection selection;
	private EcoreFmView view;
	private AdapterFactoryLabelProvider labelProvider;
	
	/**
	 * The console is created once per delegate instance and added to the console manager again on
	 * every run; all printed lines go through this stream.
	 */
	private final MessageConsole    console        = new MessageConsole("FSML", null);
	private final MessageConsoleStream consoleStream = console.newMessageStream();
	/**
	 * Counts lines within one run and is reset to zero in run, so numbering starts at 1.
	 */
	private int lineNumber;
	
	private void printLine(String line){
		lineNumber++;
		// For example, the third line with text "x" prints as "3|" then a tab then "x".
		consoleStream.println("" + lineNumber + "|\t" + line);
	}
	
	@Override
	public void run(IAction action) {
		// setActivePart sets both fields only when the active part is an EcoreFmView, so runs from
		// any other part do nothing.
		if(view == null||labelProvider == null) return;
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[]{console});
		ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);
		lineNumber = 0;
		// Only the first selected element is printed, as the root with an empty indent.
		printElement((Node)selection.getFirstElement(),"");
	}

	private void printElement(Node node, String indent){
		// Essential nodes get a leading "!"; the indent is shortened by one character further down
		// so that the "!" takes that space.
		boolean essential = isEssential(node);
		String text = essential?"!":"";
		if(node instanceof Feature){
			Feature feature = (Feature) node;
			// A max of zero or less prints as "*", so min 1 and max -1 give "[1..*] ".
			text += "["+ node.getMin() +".." + (node.getMax() > 0 ? node.getMax() : "*") + "] ";
			switch (feature.getRepresentation().getValue()) {
				// representations backed by a structural feature
				case FeatureRepresentation.ATTRIBUTE:
				case FeatureRepresentation.REFERENCE:
					text += feature.getEcoreStructuralFeature().getName();
					break;
				// representations backed by a class
				case FeatureRepresentation.CLASS:
				case FeatureRepresentation.CLASS_ATTRIBUTE:
				case FeatureRepresentation.CLASS_REFERENCE:
					EReference econtainment = feature.getEcoreContainingFeature();
					EClass eClass = feature.getEcoreClass(); 
					// The containing reference's name is used only when its type is exactly this
					// class, the class has no subtypes, and the reference has at least one
					// annotation; otherwise the class name and its supertypes are printed.
					if(econtainment != null && eClass.equals(feature.getEcoreContainingFeature().getEReferenceType())
							&& EcoreFmUtil.getInstance().getSubTypeList(eClass).isEmpty() && 
							!getAllEAnnotations(feature.getEcoreContainingFeature()).isEmpty()){
						text += feature.getEcoreContainingFeature().getName();
					}else{
						text += eClass.getName();
						boolean first = true;
						for (EClass element : eClass.getESuperTypes()) {
							// Supertypes named Concept or Model are skipped, so class A with
							// supertypes Concept, B and C prints "A -|> B, C".
							if(element.getName().equals("Concept") || element.getName().equals("Model")) continue;
							if(first){
								text += " -|> ";
								first = false;
							}else text += ", ";
							text += element.getName();
						}
					}
					break;
			}
		} else if (node instanceof FeatureGroup){
			// Group bounds print as given, with no "*" substitution for the max.
			text += "<" + node.getMin() + "-" + node.getMax() + ">";
		}
		List<EModelElement> representingElements = node.getRepresentingEcoreElements();
		for (EModelElement eModelElement : representingElements) {
			EList<EAnnotation> eAnnotations = eModelElement.getEAnnotations();
			for (EAnnotation eAnnotation : eAnnotations) {
				// Annotations with these sources are not listed; essential is already shown by the
				// "!" marker.
				if("essential".equals(eAnnotation.getSource())||
						"featureGroup".equals(eAnnotation.getSource())||
						"key".equals(eAnnotation.getSource())||
						"indexKey".equals(eAnnotation.getSource())||
						"parentKey".equals(eAnnotation.getSource())) continue;
				text += " <" + eAnnotation.getSource();
				EMap<String, String> details = eAnnotation.getDetails();
				for (Map.Entry<String,String> detail : details.entrySet()) {
					// An "essential" detail inside another annotation is also left out.
					if("essential".equals(detail.getKey())) continue;
					String key = detail.getKey();
					String detailValue = detail.getValue();
					// Details with these keys print unquoted and unchanged; all other keys print
					// with the value in quotes, after the conversions below.
					if(key.equals("local")||key.equals("concrete")||key.equals("inherited")
							||key.equals("index")||key.equals("argument")
							||key.equals("attribute")||key.equals("sameAsArg")
							||key.equals("sameAs")
							||key.equals("before")||key.equals("ofCall")||key.equals("ofMethodCall")
							||key.equals("featurePath")||key.equals("feature")||key.equals("contains")
							||key.equals("call")||key.equals("equalsTo")||key.equals("initializer")
							||key.equals("in")||key.equals("valueEqualsTo")){
							text += " " + key + ": " + detailValue;
						} else{
						if(key.equals("name")||key.equals("class")||key.equals("fullyQualifiedType")){
							try{
								// Reduces a qualified name such as "java.lang.String" to "String";
								// if Signature rejects the value, the raw text is kept.
								detailValue = Signature.getSimpleName(detailValue);
							}catch(IllegalArgumentException e){}
						}
						if(key.equals("signature")){
							try{
								// Turns a JDT type signature into readable Java form; the raw
								// value is kept on IllegalArgumentException.
								detailValue = Signature.toString(detailValue);
							}catch(IllegalArgumentException e){}
						}
						text += " " + key + ": '"+ detailValue + "'";
					}
				}
				text += ">";
					
			}
		}
		// At depth 1 the indent "  " becomes " " followed by "!", so essential and plain siblings
		// stay aligned.
		printLine( (essential && indent.length() > 0?indent.substring(1):indent)+text);
		for (Object child : node.getChildren()) {
			// Recurses depth first, so children print directly under their parent in tree order.
			printElement((Node) child,indent+"  ");
		}
	}
	
	/**
	 * Returns true when any representing element has an "essential" annotation, or a
	 * "featureGroup" annotation whose essential detail is "true". Supertype annotations count for
	 * classes.
	 */
	private boolean isEssential(Node node){
		List<EModelElement> elements = node.getRepresentingEcoreElements();
		for (EModelElement eModelElement : elements) {
			ArrayList<EAnnotation> eAnnotations = getAllEAnnotations(eModelElement);
			for (EAnnotation eAnnotation : eAnnotations) {
				if("essential".equals(eAnnotation.getSource())) return true;
				if("featureGroup".equals(eAnnotation.getSource()) && "true".equals(eAnnotation.getDetails().get("essential"))) return true; 
			}
		}
		return false;
	}
	
	/**
	 * A null element yields an empty list. For an EClass, getEAllSuperTypes also adds the
	 * annotations of indirect supertypes.
	 */
	private ArrayList<EAnnotation> getAllEAnnotations(EModelElement eModelElement){
		ArrayList<EAnnotation> eAnnotations = new ArrayList<EAnnotation>();
		if(eModelElement != null){
			eAnnotations.addAll(eModelElement.getEAnnotations());
			if(eModelElement instanceof EClass){
				EClass eClass = (EClass) eModelElement;
				for (EClass superType : eClass.getEAllSuperTypes()) {
					eAnnotations.addAll(superType.getEAnnotations());
				}
			}
		}
		return eAnnotations;
	}
	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Any selection that is not structured clears the stored one.
		if(selection instanceof IStructuredSelection){
			this.selection = (IStructuredSelection)selection;			
		} else this.selection = null;
	}
	
	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		if(targetPart instanceof EcoreFmView) {
			this.view = (EcoreFmView) targetPart;
			// The label provider is stored together with the view, and run needs both to be set.
			labelProvider = (AdapterFactoryLabelProvider) view.getViewer().getLabelProvider(); 
		} else {
			this.view = null;
			labelProvider = null;
		}
	}
}
