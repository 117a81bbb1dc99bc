package ca.galdanex.gp.fm.impl;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.GroupRepresentation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class FmFactoryImpl extends EFactoryImpl implements FmFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static FmFactory init() {
		try {
			FmFactory theFmFactory = (FmFactory)EPackage.Registry.INSTANCE.getEFactory("http://gp.galdanex.ca/ecore/fm"); 
			if (theFmFactory != null) {
				return theFmFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new FmFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FmFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case FmPackage.FEATURE: return createFeature();
			case FmPackage.FEATURE_GROUP: return createFeatureGroup();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case FmPackage.FEATURE_REPRESENTATION:
				return createFeatureRepresentationFromString(eDataType, initialValue);
			case FmPackage.GROUP_REPRESENTATION:
				return createGroupRepresentationFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case FmPackage.FEATURE_REPRESENTATION:
				return convertFeatureRepresentationToString(eDataType, instanceValue);
			case FmPackage.GROUP_REPRESENTATION:
				return convertGroupRepresentationToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public Feature createFeature() {
		FeatureImpl feature = new FeatureImpl();
		return feature;
	}

	@Override
	public Feature createFeatureWithChildren(EClass ecoreClass, EObject ecoreInstance, EStructuralFeature ecoreStructuralFeature, EReference ecoreContainingFeature, int min, int max , boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		Feature feature = this.createFeatureWithoutChildren(ecoreClass, ecoreInstance, ecoreStructuralFeature, ecoreContainingFeature, min, max);
		feature.updateChildren(includeSuperStructuralFeatures,includeAbstractClasses);
		return feature;
	}

	@Override
	public Feature createFeatureWithoutChildren(EClass ecoreClass, EObject ecoreInstance, EStructuralFeature ecoreStructuralFeature, EReference ecoreContainingFeature, int min, int max) {
		FeatureImpl feature = new FeatureImpl();	

		if (ecoreClass == null) {
			// without a class the feature stays empty
			return feature;
		}

		if (ecoreClass.getName() == null || ecoreClass.getName().equals("")) {
			ecoreClass.setName(" ");
		}
		feature.setEcoreClass(ecoreClass);
		feature.setEcoreInstance(ecoreInstance);
		feature.setEcoreStructuralFeature(ecoreStructuralFeature);
		feature.setEcoreContainingFeature(ecoreContainingFeature);
		feature.setMin(min);
		feature.setMax(max);

		if (ecoreStructuralFeature == null) {
			setFeatureRepresentationOfClass(feature);
		} else if (ecoreStructuralFeature instanceof EReference) {
			feature.setRepresentation(FeatureRepresentation.REFERENCE_LITERAL);
		} else if (ecoreStructuralFeature instanceof EAttribute) {
			feature.setRepresentation(FeatureRepresentation.ATTRIBUTE_LITERAL);
		}
		return feature;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	private void setFeatureRepresentationOfClass(Feature feature) {
		if (feature.getEcoreClass() == null) {
			feature.setRepresentation(FeatureRepresentation.CLASS_LITERAL);
			return;
		} else {
			for (Object o : feature.getEcoreClass().getEStructuralFeatures()) {
				if (((EStructuralFeature)o).getName() == null || "".equals(((EStructuralFeature)o).getName())) {
					continue;
				}

				else if (((EStructuralFeature)o).getName().equalsIgnoreCase(feature.getEcoreClass().getName())) {
					feature.setEcoreStructuralFeature((EStructuralFeature)o);
					if (o instanceof EReference) {
						feature.setRepresentation(FeatureRepresentation.CLASS_REFERENCE_LITERAL);
						return;
					} else if (o instanceof EAttribute) {
						feature.setRepresentation(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL);
						return;
					}
				}
			}
		}
		feature.setRepresentation(FeatureRepresentation.CLASS_LITERAL);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public FeatureGroup createFeatureGroup() {
		FeatureGroupImpl featureGroup = new FeatureGroupImpl();
		return featureGroup;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public FeatureGroup createFeatureGroupWithChildren(EClass ecoreClass, EObject ecoreInstance, EStructuralFeature ecoreStructuralFeature, EReference ecoreContainingFeature, int min, int max , boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		FeatureGroup featureGroup = this.createFeatureGroupWithoutChildren(ecoreClass, ecoreInstance, ecoreStructuralFeature, ecoreContainingFeature, min, max);
		featureGroup.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
		return featureGroup;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public FeatureGroup createFeatureGroupWithoutChildren(EClass ecoreClass, EObject ecoreInstance, EStructuralFeature ecoreStructuralFeature, EReference ecoreContainingFeature, int min, int max) {
		FeatureGroupImpl featureGroup = new FeatureGroupImpl();
		featureGroup.setEcoreClass(ecoreClass);
		featureGroup.setEcoreInstance(ecoreInstance);
		featureGroup.setEcoreStructuralFeature(ecoreStructuralFeature);
		featureGroup.setEcoreContainingFeature(ecoreContainingFeature);
		featureGroup.setMin(min);
		featureGroup.setMax(max);

		if (ecoreStructuralFeature == null) {
			featureGroup.setRepresentation(GroupRepresentation.ANNOTATED_LITERAL);
		} else {
			featureGroup.setRepresentation(GroupRepresentation.DERIVED_LITERAL);

		}
		return featureGroup;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureRepresentation createFeatureRepresentationFromString(EDataType eDataType, String initialValue) {
		FeatureRepresentation result = FeatureRepresentation.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertFeatureRepresentationToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GroupRepresentation createGroupRepresentationFromString(EDataType eDataType, String initialValue) {
		GroupRepresentation result = GroupRepresentation.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertGroupRepresentationToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FmPackage getFmPackage() {
		return (FmPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public static FmPackage getPackage() {
		return FmPackage.eINSTANCE;
	}

} //FmFactoryImpl
