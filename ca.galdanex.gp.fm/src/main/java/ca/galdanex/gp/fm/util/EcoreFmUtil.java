package ca.galdanex.gp.fm.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Shared helper of the feature model: finds the subtypes of a class and the root features of a
 * package. One instance serves every caller; refresh tells it which package the view shows.
 */
public class EcoreFmUtil {

	private static EcoreFmUtil instance;

	/** The package the view shows; may be null. */
	private EPackage ePackage;

	/** The containment references of the package whose root features were last computed. */
	private ArrayList<EReference> referenceList = new ArrayList<EReference>();

	private EPackage referencePackage;

	protected EcoreFmUtil() {
	}

	public static EcoreFmUtil getInstance() {
		if (instance == null) {
			instance = new EcoreFmUtil();
		}
		return instance;
	}

	public void refresh(EPackage ePackage) {
		this.ePackage = ePackage;
		resetReferenceList();
	}

	public void resetReferenceList() {
		referenceList.clear();
		referencePackage = null;
	}

	/**
	 * Every class, direct or indirect, whose supertypes include eClass, among the classes of
	 * eClass's package and of the package the view shows.
	 */
	public EList<EClass> getSubTypeList(EClass eClass) {
		EList<EClass> subTypes = new BasicEList<EClass>();
		for (EClass candidate : getClasses(eClass.getEPackage(), ePackage)) {
			if (candidate != eClass && candidate.getEAllSuperTypes().contains(eClass)) {
				subTypes.add(candidate);
			}
		}
		return subTypes;
	}

	/**
	 * The classes of the package that no containment reference of the package can contain, as
	 * its type or a subtype of its type.
	 */
	public ArrayList<EClass> getRootFeaturesList(EPackage rootPackage) {
		Set<EClass> classes = getClasses(rootPackage, null);
		if (referencePackage != rootPackage) {
			referenceList.clear();
			for (EClass eClass : classes) {
				for (EReference reference : eClass.getEReferences()) {
					if (reference.isContainment()) {
						referenceList.add(reference);
					}
				}
			}
			referencePackage = rootPackage;
		}
		ArrayList<EClass> roots = new ArrayList<EClass>();
		for (EClass eClass : classes) {
			boolean contained = false;
			for (EReference reference : referenceList) {
				EClass type = reference.getEReferenceType();
				if (type != null && type.isSuperTypeOf(eClass)) {
					contained = true;
					break;
				}
			}
			if (!contained) {
				roots.add(eClass);
			}
		}
		return roots;
	}

	private Set<EClass> getClasses(EPackage first, EPackage second) {
		Set<EClass> classes = new LinkedHashSet<EClass>();
		for (EPackage pkg : new EPackage[] { first, second }) {
			if (pkg != null) {
				for (EClassifier classifier : pkg.getEClassifiers()) {
					if (classifier instanceof EClass) {
						classes.add((EClass) classifier);
					}
				}
			}
		}
		return classes;
	}
}
