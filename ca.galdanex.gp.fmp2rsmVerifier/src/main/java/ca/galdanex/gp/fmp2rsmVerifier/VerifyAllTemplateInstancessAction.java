package ca.galdanex.gp.fmp2rsmVerifier;

import ca.galdanex.gp.fmp2rsm.util.Utility;
import ca.galdanex.gp.fmp2rsmVerifier.engine.VerificationEngine;

import com.ibm.xtools.emf.msl.ResourceSetModifyOperation;
import com.ibm.xtools.modeler.UMLModeler;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.ProfileApplication;

/**
 * Workbench action that checks every template instance of the opened template model against the
 * well-formedness rules. The selected element is handed to the engine as its feature.
 */
public class VerifyAllTemplateInstancessAction implements IObjectActionDelegate {
	IStructuredSelection selection;
	Profile profile, metaExpressions;
	Model artifact;
	

	/**
	 * Run the action.
	 */
	public void run(IAction action) {
		//Opens the Variability Profile
		
		profile = Utility.INSTANCE.openVariabilityProfile();
		
		//Opens the template model to verify
		artifact = Utility.INSTANCE.openTemplate();
		if(artifact==null)
			return;
		
		//Takes the loaded Variability Profile Later on used to access its Stereotypes.
		profile = Utility.INSTANCE.getProfile();		
		
		//Check if the model is annotated with the MetaExpressions profile used for metaConstraints.
		EList appliedProfiles = artifact.getAppliedProfiles();
		Iterator i = appliedProfiles.iterator();
		while(i.hasNext()){
			ProfileApplication pa = (ProfileApplication)i.next();
			Profile p = pa.getImportedProfile();
			if(p.getName().compareTo("metaExpressionsProfile")==0)
				metaExpressions = p;
		}
		// Returns without verifying when no variability profile could be obtained, closing what
		// was opened.
		if(profile==null){
			UMLModeler.closeModel(artifact);
			if(metaExpressions!=null)
				UMLModeler.closeProfile(metaExpressions);
			return;
		}
		try {
				//Execute the verification inside a model modify operation
			UMLModeler.getEditingDomain().run(new ResourceSetModifyOperation("Validate All Template Instances"){
				protected void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {					
					
					// selection must already have been set by selectionChanged. start() returns at
					// once, so verification runs on its own thread after this operation has
					// finished.
					VerificationEngine validationEngine = new VerificationEngine(artifact,selection.getFirstElement(),profile);					
					validationEngine.start();
				}					
				
			}, new NullProgressMonitor());
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the opened model and profiles are closed before the cause (or the
			// exception itself when it has none) is rethrown.
			UMLModeler.closeModel(artifact);
			UMLModeler.closeProfile(profile);
			if(metaExpressions!=null)
				UMLModeler.closeProfile(metaExpressions);
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}		
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		Utility.INSTANCE.setActivePart(action, targetPart);		
	}

	

	

	/**
	 * Any other kind of selection is ignored, and the previous one is kept.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) 
			this.selection = (IStructuredSelection) selection;		
	}
}
