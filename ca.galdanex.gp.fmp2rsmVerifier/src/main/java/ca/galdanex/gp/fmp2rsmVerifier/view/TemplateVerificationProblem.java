package ca.galdanex.gp.fmp2rsmVerifier.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * This call represents a model validation problem on EMF language.
 * 
 */
public class TemplateVerificationProblem {

    /**
     * Painted red in the view when this problem is the single selected row.
     */
    private EObject mainElement;

    /**
     * Only EObject entries are painted when the problem is selected; any other entries are
     * skipped.
     */
    private List otherElements = new ArrayList();

    // One sentence describing the problem.
    private String message;

    // One Example of an incorrect Configuration which result of this problem.
    private String exampleOfInvalidConfiguration;

    // Failed Rule
    private String failedRule;

    // Number of Invalid instances
    private String numberOfInvalidInstances = "";

    /**
     * @return Returns the example Of Invalid Configuration.
     */
    public String getExampleOfInvalidConfiguration() {
        return exampleOfInvalidConfiguration;
    }

    /**
     * @param exampleOfInvalidConfiguration The exampleOfInvalidConfiguration to set.
     */
    public void setExampleOfInvalidConfiguration(String exampleOfInvalidConfiguration) {
        this.exampleOfInvalidConfiguration = exampleOfInvalidConfiguration;
    }

    /**
     * @return Returns the failed rule
     */
    public String getFailedRule() {
        return failedRule;
    }

    /**
     * @param failedRule The failed Rule to set.
     */
    public void setFailedRule(String failedRule) {
        this.failedRule = failedRule;
    }

    /**
     * @return Returns the mainElement.
     */
    public EObject getMainElement() {
        return mainElement;
    }

    /**
     * @param mainElement The mainElement to set.
     */
    public void setMainElement(EObject mainElement) {
        this.mainElement = mainElement;
    }

    /**
     * @return Returns the message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message to set.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return Returns the otherElements.
     */
    public List getOtherElements() {
        // Returns the live list, so changes made by callers show up in this problem.
        return otherElements;
    }

    /**
     * @param otherElement The element to add to the otherElements.
     */
    public void addOtherElement(EObject otherElement) {
        // Appends to whichever list is current, including one passed to setOtherElements.
        otherElements.add(otherElement);
    }

    /**
     * @param otherEl The otherElements to set.
     */
    public void setOtherElements(List otherEl) {
        // Keeps the given list itself; later addOtherElement calls write into it.
        otherElements = otherEl;
    }

    /**
     * @return Returns the numberOfInvalidInstances.
     */
    public String getNumberOfInvalidInstances() {
        return numberOfInvalidInstances;
    }

    /**
     * @param numberOfInvalidInstances The numberOfInvalidInstances to set.
     */
    public void setNumberOfInvalidInstances(String numberOfInvalidInstances) {
        this.numberOfInvalidInstances = numberOfInvalidInstances;
    }
}
