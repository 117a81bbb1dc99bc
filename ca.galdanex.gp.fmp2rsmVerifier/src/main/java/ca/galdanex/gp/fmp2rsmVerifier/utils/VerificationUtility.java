package ca.galdanex.gp.fmp2rsmVerifier.utils;

import com.ibm.xtools.emf.msl.ResourceSetModifyOperation;
import com.ibm.xtools.modeler.UMLModeler;
import com.ibm.xtools.notation.FontStyle;
import com.ibm.xtools.notation.LineStyle;
import com.ibm.xtools.notation.NotationPackage;
import com.ibm.xtools.notation.View;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.uml2.Element;
import org.eclipse.uml2.InstanceValue;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;

public class VerificationUtility {

	// colors
	public static int GRAY = 11579568;
	public static int RED = 200;
	public static int BLACK = 0;

	// default line & font colors
	public static int lineColor = GRAY;
	public static int fontColor = BLACK;

	// for saving colored elements
	public static List coloredElements = new ArrayList();
	public static HashMap coloredElementsOldLineColors = new HashMap();
	public static HashMap coloredElementsOldFontColors = new HashMap();

	// for replaceAll facility
	private static final String SPACE = " ";

	/**
	 * This method colors the specified element with a given color.
	 * 
	 * @param element
	 *            EObject to be colored.
	 * @param fColor
	 *            integer for the color of the font.
	 * @param lColor
	 *            integer for the color of the line.
	 */
	private static void changeColor(final EObject element, final int fColor, final int lColor) {

		// init colors
		VerificationUtility.lineColor = GRAY;
		// Resetting first means an element with no views or no font style reports GRAY and BLACK
		// as its old colors.
		VerificationUtility.fontColor = BLACK;

		try {
			// The style changes have to run inside an editing-domain write operation for the model
			// to accept them.
			UMLModeler.getEditingDomain().run(new ResourceSetModifyOperation("Perform Coloring of Element") {

				protected void execute(IProgressMonitor monitor) throws InvocationTargetException,
						InterruptedException {

					EReference[] viewElement = { NotationPackage.eINSTANCE.getView_Element() };
					Collection views = UMLModeler.getEObjectHelper().getReferencers(element, viewElement);

					Iterator viewIter = views.iterator();
					while (viewIter.hasNext()) {
						View view = (View) viewIter.next();

						// Every view gets a line style, so it always has one to record and
						// recolor; font style is not created and may be absent.
						if (view.getStyle(NotationPackage.eINSTANCE.getLineStyle()) == null) {
							view.createStyle(NotationPackage.eINSTANCE.getLineStyle());
						}

						Iterator styleIter = view.getStyles().iterator();
						while (styleIter.hasNext()) {
							Object styleObj = styleIter.next();
							if (styleObj instanceof LineStyle) {
								LineStyle style = (LineStyle) styleObj;
								lineColor = style.getLineColor();
								style.setLineColor(lColor);
							}
							if (styleObj instanceof FontStyle) {
								FontStyle style = (FontStyle) styleObj;
								fontColor = style.getFontColor();
								style.setFontColor(fColor);
							}
						}
					}
				}
			}, new NullProgressMonitor());

		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This methods colors the given element red and remembers its previous
	 * line and font colors.
	 * 
	 * @param element
	 *            EObject on which color is applied.
	 * @param color
	 *            int value of the color.
	 */
	public static synchronized void applyColor(EObject element, int color) {
		coloredElements.add(element);
		// changeColor records each view's previous colors in lineColor and fontColor, so these
		// must be read right after it returns. With several views, only the last view's colors are
		// kept.
		changeColor(element, RED, RED);
		coloredElementsOldLineColors.put(element, new Integer(lineColor));
		coloredElementsOldFontColors.put(element, new Integer(fontColor));
	}
	
	
	/**
	 * This methods removes applied colors of the last verification.
	 */
	public static synchronized void removeLastAppliedColors() {
		// Elements are reset to BLACK font and GRAY line when both old colors are stored. The
		// stored values are used only when one of them is missing.
		for (int i=0; i<coloredElements.size(); i++) {
			if(coloredElements.get(i) != null && coloredElementsOldFontColors.get(coloredElements.get(i)) != null
					&& coloredElementsOldLineColors.get(coloredElements.get(i)) != null) {
				changeColor((EObject)coloredElements.get(i), BLACK, GRAY);
			}
			else if (coloredElements.get(i) != null && coloredElementsOldFontColors.get(coloredElements.get(i)) != null) {
				changeColor((EObject)coloredElements.get(i), 
						((Integer)coloredElementsOldFontColors.get(coloredElements.get(i))).intValue(), GRAY);
			}
			else if (coloredElements.get(i) != null && coloredElementsOldLineColors.get(coloredElements.get(i)) != null) {
				changeColor((EObject)coloredElements.get(i), BLACK, 
						((Integer)coloredElementsOldLineColors.get(coloredElements.get(i))).intValue());
			}
		}
		// All three collections are cleared together, so the next verification starts with nothing
		// recorded.
		coloredElements.clear();
		coloredElementsOldFontColors.clear();
		coloredElementsOldLineColors.clear();
	}	


	/**
	 * This method return list of variables names from a given expression.
	 * Variables are non-negated expressions or Presence Conditions which are
	 * not true or false.
	 * 
	 */
	public static synchronized List getVariables(String exp) {

		String expression = exp;
		List vars = new ArrayList();

		// replace the operators and constants (whole words only) and the parentheses with space
		expression = expression.replaceAll("\\bnot\\b", SPACE);
		expression = expression.replaceAll("\\bor\\b", SPACE);
		expression = expression.replaceAll("\\band\\b", SPACE);
		expression = expression.replaceAll("->", SPACE);
		expression = expression.replaceAll("\\(", SPACE);
		expression = expression.replaceAll("\\)", SPACE);
		expression = expression.replaceAll("\\btrue\\b", SPACE);
		expression = expression.replaceAll("\\bfalse\\b", SPACE);

		// replace two subsequent spaces with one space
		while (expression.contains(SPACE + SPACE)) {
			expression = expression.replaceAll(SPACE + SPACE, SPACE);
		}

		// terminate the last variable with a space
		expression += SPACE;

		String expEnd = expression;
		/*
		 * extract vars: run a loop collecting the space-separated vars.
		 */
		while (expEnd.replaceAll(Logic.SPACE, "").length() > 0) {
			// 1. get first variable
			String var = expression.substring(0, expression.indexOf(SPACE));
			// 2. check if variable is already contained in the list vars
			if (!vars.contains(var) && !var.equals("")) {
				// 3. if variable is not contained previously add it to list
				vars.add(var);
			}
			// 4. reduce expression by parsed variable
			expEnd = expression.substring(expression.indexOf(SPACE) + 1,
					expression.length());
			expression = expression.substring(expression.indexOf(SPACE) + 1,
					expression.length());
		}
		return vars;
	}
	
	
	/**
	 * This method recursively determines accumulated PC of the given element
	 * using its own PC and accumulated PC's of its parents.
	 * 
	 * @param obj
	 *            Object to find accumulated PC.
	 * @param profile
	 *            FeatureModel Profile for getting EPC.
	 * @return String accumulatedPC
	 */
	public static synchronized String getAccumulatedPC(Object obj, Profile profile) {
		// Non-elements, including the owner above the root, count as TRUE and end the recursion.
		if(!(obj instanceof Element)) return Logic.TRUE;
		
		String parentPC = "";
		Element el = (Element)obj;
		// get EPC
		String ownPC = getEPC(el, profile);
		// recursively get parent's PC
		if (el.getOwner() != null)
			parentPC = getAccumulatedPC(el.getOwner(), profile);
		// check, combine and return PC
		if (parentPC.length() > 0 && ownPC.length() > 0) {
			// A TRUE own PC adds nothing, so the parent's PC is kept as it is rather than ANDed
			// with TRUE.
			if(!ownPC.equals(Logic.TRUE))
				return Logic.and(parentPC, ownPC);
			else
				return parentPC;
		} else if (parentPC.length() > 0) {
			return parentPC;
		} else if (ownPC.length() > 0) {
			// A lone TRUE becomes "", which lets a child treat this level as having no condition.
			if(!ownPC.equals(Logic.TRUE))
				return ownPC;
			else 
				return "";
		}
		// Reached only when both PCs are empty.
		return Logic.FALSE;
	}

	
	/**
	 * This method gets the presence condition of an element applied by 
	 * its stereotype applications of the main FeatureModel profile.
	 * 
	 * @param element
	 *            Element - to be extracted otherwise.
	 * @param profile
	 *            Profile - the feature model profile.
	 * @returns String - PC of the element
	 */
	public static synchronized String getEPC(Element element, Profile profile) {
		String epcElement = "";
		List epcElements = new ArrayList();
		Collection stereotypes = element.getAppliedStereotypes();
		Iterator stereotypeIter = stereotypes.iterator();
		while (stereotypeIter.hasNext()) {
			Stereotype stereotype = (Stereotype) stereotypeIter.next();
			// Each stereotype builds its own conjunction; the separate conjunctions are ORed at
			// the end.
			epcElement = "";
			// check stereotype
			if (stereotype.getProfile() == profile) {
				// set first tag parameter
				boolean first = true;
				List properties = stereotype.getOwnedAttributes();
				Iterator propertiesIter = properties.iterator();
				while (propertiesIter.hasNext()) {
					Property property = (Property) propertiesIter.next();
					// avoid the base$ property
					if (property.getName().compareTo("base$Element") != 0) {
						// check default value for validity
						Object defaultValue = property.getDefaultValue();
						InstanceValue value = null;
						if (defaultValue instanceof InstanceValue) {
							value = (InstanceValue) defaultValue;
						} else {
							Logger.log("EPC BUG: default value of the stereotype "
									+ stereotype.getName() + " is not InstanceValue");
						}
						// only properties with a valid value contribute to the PC
						if (value != null
								&& value.getInstance().getName().length() > 0) {
							// first parameter determines if we need an "and"
							if (!first) {
								epcElement += Logic.AND;
							}
							// check if property is negated
							if (property.getName().charAt(0) == '!') {
								epcElement += Logic.NOT;
							}
							// cut off everything except variable name
							String variable = value.getInstance().getName()
									.substring(
											value.getInstance().getName()
													.lastIndexOf("/") + 1);
							epcElement += variable;
							// set not first
							first = false;
						}
					}
				}
				// The stereotype's whole conjunction is added once all its terms are in.
				if (!first)
					epcElements.add(epcElement);
			}
		}
		// concatenate all EPC elements with "or"
		if (epcElements.size() > 0) {
			return Logic.or(epcElements);
		} else {			
			return Logic.TRUE;
		}
	}
	
	
}
