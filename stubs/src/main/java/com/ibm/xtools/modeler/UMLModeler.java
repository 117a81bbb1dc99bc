/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * UMLModeler: the host's one resource set, into which models and profiles open from their files,
 * its editing domain, and the lookup of the objects that refer to an element.
 */
package com.ibm.xtools.modeler;

import com.ibm.xtools.emf.msl.EditingDomain;
import com.ibm.xtools.notation.NotationPackage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.UML2Package;

public class UMLModeler {

	/**
	 * Models and profiles are XMI files with this extension.
	 */
	public static final String FILE_EXTENSION = "uml";

	private static final ResourceSet resourceSet = new ResourceSetImpl();

	private static final EditingDomain editingDomain = new EditingDomain(resourceSet);

	private static final EObjectHelper eObjectHelper = new EObjectHelper();

	static {
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(FILE_EXTENSION, new XMIResourceFactoryImpl());
		resourceSet.getPackageRegistry().put(UML2Package.eNS_URI, UML2Package.eINSTANCE);
		resourceSet.getPackageRegistry().put(NotationPackage.eNS_URI, NotationPackage.eINSTANCE);
	}

	private UMLModeler() {
	}

	public static EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public static EObjectHelper getEObjectHelper() {
		return eObjectHelper;
	}

	/**
	 * Opens the model file at path (a file system path) and returns its first model. A file
	 * already open is read again as it is now, since models are edited in their files.
	 */
	public static Model openModel(String path) {
		return (Model) firstContent(open(path), Model.class);
	}

	/**
	 * Opens the profile file at path and returns its first profile. Models that apply the profile
	 * and come from the same folder refer to this very profile and its stereotypes.
	 */
	public static Profile openProfile(String path) {
		return (Profile) firstContent(open(path), Profile.class);
	}

	public static void closeModel(Model model) {
		close(model);
	}

	public static void closeProfile(Profile profile) {
		close(profile);
	}

	private static Resource open(String path) {
		// The canonical path, so that a file reached by two paths opens once; references between
		// files are resolved against it too.
		File file = new File(path);
		try {
			file = file.getCanonicalFile();
		} catch (IOException e) {
			file = file.getAbsoluteFile();
		}
		URI uri = URI.createFileURI(file.getPath());
		synchronized (resourceSet) {
			Resource resource = resourceSet.getResource(uri, false);
			if (resource != null) resource.unload();
			return resourceSet.getResource(uri, true);
		}
	}

	private static EObject firstContent(Resource resource, java.lang.Class<?> type) {
		for (EObject content : resource.getContents()) {
			if (type.isInstance(content)) return content;
		}
		return null;
	}

	private static void close(EObject root) {
		if (root == null || root.eResource() == null) return;
		Resource resource = root.eResource();
		synchronized (resourceSet) {
			resource.unload();
			resourceSet.getResources().remove(resource);
		}
	}

	/**
	 * Finds the objects of the host's resource set that refer to an element.
	 */
	public static class EObjectHelper {

		/**
		 * The objects in the resource set whose given references hold element, each once.
		 */
		public Collection getReferencers(EObject element, EReference[] references) {
			List<EStructuralFeature> wanted = Arrays.asList(references);
			List<EObject> referencers = new ArrayList<EObject>();
			synchronized (resourceSet) {
				for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find(element, resourceSet)) {
					if (wanted.contains(setting.getEStructuralFeature()) && !referencers.contains(setting.getEObject())) {
						referencers.add(setting.getEObject());
					}
				}
			}
			return referencers;
		}
	}
}
