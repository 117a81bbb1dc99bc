/*
 * Declares how fm model nodes are created, with a singleton factory that the implementation class
 * supplies when the interface loads. The plain create methods return empty Feature and
 * FeatureGroup objects. The parameterized ones also take the Ecore class, instance, structural
 * feature, containing reference and min/max bounds to bind at creation.
 */
package ca.galdanex.gp.fm;

import ca.galdanex.gp.fm.impl.FmFactoryImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The WithChildren variants take the same includeSuperStructuralFeatures and includeAbstractClasses
 * flags as Node.updateChildren, while the WithoutChildren variants take none, so pick the variant
 * by whether children are wanted.
 */
public interface FmFactory extends EFactory {
    
	/**
	 * Set once, when the interface is first initialized; getFmPackage gives the matching metamodel
	 * package.
	 */
	FmFactory eINSTANCE = FmFactoryImpl.init();
	
	Feature createFeature();

	FeatureGroup createFeatureGroup();

	Feature createFeatureWithChildren(EClass eClass, EObject eInstance,
			EStructuralFeature eFeature, EReference eContainingFeature,
			int min, int max, boolean includeSuperStructuralFeatures, boolean includeAbstractClasses);

	Feature createFeatureWithoutChildren(EClass eClass, EObject eInstance,
			EStructuralFeature eFeature, EReference eContainingFeature,
			int min, int max);

	FeatureGroup createFeatureGroupWithChildren(EClass eClass,
			EObject eInstance, EStructuralFeature eFeature,
			EReference eContainingFeature, int min, int max,
			boolean includeSuperStructuralFeatures, boolean includeAbstractClasses);

	FeatureGroup createFeatureGroupWithoutChildren(EClass eClass,
			EObject eInstance, EStructuralFeature eFeature,
			EReference eContainingFeature, int min, int max);

    FmPackage getFmPackage();
    
}
