package ca.galdanex.gp.fm.impl;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureRepresentation;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.Node;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EcoreFactoryImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Feature</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link ca.galdanex.gp.fm.impl.FeatureImpl#getRepresentation <em>Representation</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class FeatureImpl extends NodeImpl implements Feature {
	
	private EditingDomain editingDomain;

	/**
	 * The default value of the '{@link #getRepresentation() <em>Representation</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRepresentation()
	 * @generated
	 * @ordered
	 */
	protected static final FeatureRepresentation REPRESENTATION_EDEFAULT = FeatureRepresentation.CLASS_LITERAL;

	/**
	 * The cached value of the '{@link #getRepresentation() <em>Representation</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRepresentation()
	 * @generated
	 * @ordered
	 */
	protected FeatureRepresentation representation = REPRESENTATION_EDEFAULT;

	protected FeatureImpl() {
		super();
		this.children = new EObjectContainmentEList(Node.class, this, FmPackage.FEATURE__CHILDREN);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FmPackage.Literals.FEATURE;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return
	 * @generated
	 */
	public FeatureRepresentation getRepresentation() {
		return representation;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param newRepresentation
	 * @generated
	 */
	public void setRepresentation(FeatureRepresentation newRepresentation) {
		FeatureRepresentation oldRepresentation = representation;
		representation = newRepresentation == null ? REPRESENTATION_EDEFAULT : newRepresentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.FEATURE__REPRESENTATION,
					oldRepresentation, representation));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param featureID
	 * @param resolve
	 * @param coreType
	 * @return
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FmPackage.FEATURE__REPRESENTATION:
				return getRepresentation();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param featureID
	 * @param newValue
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FmPackage.FEATURE__REPRESENTATION:
				setRepresentation((FeatureRepresentation)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param featureID
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FmPackage.FEATURE__REPRESENTATION:
				setRepresentation(REPRESENTATION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param featureID
	 * @return
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FmPackage.FEATURE__REPRESENTATION:
				return representation != REPRESENTATION_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return
	 * @generated NOT
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (representation: "); //$NON-NLS-1$
		result.append(representation);
		result.append(')');
		return result.toString();
	}

	/**
	 * <!-- begin-user-doc --> This method updates the list of children for a feature based on the
	 * user view preferences, the feature representation, and the feature group annotation. <!--
	 * end-user-doc -->
	 * 
	 * @ generated NOT
	 */
	public void updateChildren(boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		children.clear();

		if (this.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)) {

			getChildrenForAClass(includeSuperStructuralFeatures, includeAbstractClasses);
		}
	}

	/**
	 * @param includeSuperStructuralFeatures
	 * @param includeAbstractClasses
	 */
	private void getChildrenForAClass(boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		if (this.getEcoreClass() == null)
			return;

		// check if the class is a feature group
		if (isObjectAnAnnoatedFeatureGroup(getEcoreClass())) {
			// this is a feature group and it should have feature group children
			int min = 0, max = 0;
			// in case a bound of the feature group cannot be parsed, use the value from this node
			if (getEcoreClass().getEAnnotation("featureGroup") != null) {
				EAnnotation featureGroupAnnotation = getEcoreClass().getEAnnotation("featureGroup");
				if (featureGroupAnnotation.getDetails().get("lowerBound") != null) {
					try {
						min = Integer.parseInt(featureGroupAnnotation.getDetails().get("lowerBound").toString());
					} catch (NumberFormatException e) {
						min = this.getMin();
					}
				} else if (featureGroupAnnotation.getDetails().get("min") != null) {
					try {
						min = Integer.parseInt(featureGroupAnnotation.getDetails().get("min").toString());
					} catch (NumberFormatException e) {
						min = this.getMin();
					}
				}

				if (featureGroupAnnotation.getDetails().get("upperBound") != null) {
					try {
						max = Integer.parseInt(featureGroupAnnotation.getDetails().get("upperBound").toString());
					} catch (NumberFormatException e) {
						max = this.getMax();
					}
				} else if (featureGroupAnnotation.getDetails().get("max") != null) {
					try {
						max = Integer.parseInt(featureGroupAnnotation.getDetails().get("max").toString());
					} catch (NumberFormatException e) {
						max = this.getMax();
					}
				}
			}

			children.add(FmFactory.eINSTANCE.createFeatureGroupWithChildren(getEcoreClass(), this.getEcoreInstance(), null,
					null, min, max, includeSuperStructuralFeatures, includeAbstractClasses));
			return;
		}

		List structuralFeatures = null;

		if (includeSuperStructuralFeatures)
			structuralFeatures = this.getEcoreClass().getEAllStructuralFeatures();
		else
			structuralFeatures = this.getEcoreClass().getEStructuralFeatures();

		Iterator it = structuralFeatures.iterator();

		while (it.hasNext()) {
			Object feature = it.next();
			if (this.getEcoreClass().getName() != null
					&& this.getEcoreClass().getName().equalsIgnoreCase(((EStructuralFeature)feature).getName()))
				continue;

			if (feature instanceof EAttribute) {
				// feature with attribute
				EAttribute attr = (EAttribute)feature;
				children
						.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), this.getEcoreInstance(),
								attr, null, attr.getLowerBound(), attr.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
			} else if (feature instanceof EReference) {
				// feature with reference
				EReference ref = (EReference)feature;
				if (!ref.isContainment())
					children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), this.getEcoreInstance(), ref,
							null, ref.getLowerBound(), ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
				else
					getChildrenForAContainmentReferenceWithinAClass(ref, includeSuperStructuralFeatures, includeAbstractClasses);
			}
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return
	 * @generated NOT
	 */
	@Override
	public List<EModelElement> getRepresentingEcoreElements() {
		List<EModelElement> list = new ArrayList<EModelElement>();
		switch (representation.getValue()) {
			case FeatureRepresentation.CLASS:
				if (this.ecoreContainingFeature != null)
					list.add(this.ecoreContainingFeature);
				list.add(this.ecoreClass);
				break;
			case FeatureRepresentation.ATTRIBUTE:
			case FeatureRepresentation.REFERENCE:
				list.add(this.ecoreStructuralFeature);
				break;
			case FeatureRepresentation.CLASS_ATTRIBUTE:
			case FeatureRepresentation.CLASS_REFERENCE:
				if (this.ecoreContainingFeature != null)
					list.add(this.ecoreContainingFeature);
				list.add(this.ecoreClass);
				list.add(this.ecoreStructuralFeature);
				break;
			default:
				break;
		}

		return list;
	}
	
	public boolean isEditable() {
		if (this.ecoreInstance != null && this.ecoreStructuralFeature != null && this.ecoreStructuralFeature.isChangeable() && !this.ecoreStructuralFeature.isDerived()) {
			// attribute of type Boolean is treated as a mandatory non-editable attribute
			if (this.representation.equals(FeatureRepresentation.ATTRIBUTE_LITERAL) && 
					((EAttribute)this.ecoreStructuralFeature).getEAttributeType().getName().equals("EBoolean")) {
				return false;
			}
			return true;
		} else {
			return false;
		}

	}

	public boolean isCheckable() {
		if (this.min == 0 && this.max == 1) {
			if (!this.representation.equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
					&& !this.representation.equals(FeatureRepresentation.REFERENCE_LITERAL)) {
				return true;
			} else {
				if ((this.representation.equals(FeatureRepresentation.ATTRIBUTE_LITERAL) || this.representation
						.equals(FeatureRepresentation.REFERENCE_LITERAL))
						&& ((NodeImpl)this.eContainer).getEcoreInstance() != null && !this.ecoreStructuralFeature.isMany()) {
					if (this.ecoreStructuralFeature.isChangeable() && !this.ecoreStructuralFeature.isDerived()
							&& ((NodeImpl)this.eContainer).getEcoreInstance() != null) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		return false;
	}

	public boolean isClonable() {		
		if (this.max < 1 && this.max != -1)
			return false;

		if (this.ecoreClass.isAbstract())
			return false;

		// if this is a root node we can definitely add another child 
		if (this.ecoreInstance == null)
			return true;

		// if the current feature is being added as an attribute of a composite, make sure its a non-boolean attribute
		if (this.min == 1 && this.max == 1 && this.representation.equals(FeatureRepresentation.ATTRIBUTE_LITERAL)) {
			if ("EBoolean".equalsIgnoreCase(this.getEcoreStructuralFeature().getEType().getName()))
				return true;

			return !((Node)eContainer()).getEcoreInstance().eIsSet(this.getEcoreStructuralFeature());			
		}

		// if the max is positive integer other than 1 and in case of many-valued attribute we have to check the size of the list
		if (this.max == 1) {
			return false;
		}

		// check if the children of a node have reached their maximum cardinality 
		EList currentContents = (EList)this.ecoreInstance.eGet(this.ecoreStructuralFeature);
		if (!(currentContents.size() < this.max || this.max == -1)) {
			return false;
		} else {
			return true;
		}
	}
	
	public void addFeature(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		
		// default case for a boolean attribute
		EAttribute newAttribute = EcoreFactoryImpl.eINSTANCE.createEAttribute();
		newAttribute.setEType(EcorePackage.eINSTANCE.getEBoolean());
		newAttribute.setName("");
		Feature newFeature = FmFactoryImpl.eINSTANCE.createFeatureWithoutChildren(this.ecoreClass, this.getEcoreInstance(), newAttribute, null, newAttribute.getLowerBound(), newAttribute.getUpperBound());
		
		if (this.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)) {
			
			// display a class with attributes and references							
			this.children.add(newFeature);
			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, this.getEcoreClass().getEStructuralFeatures(), newAttribute)); 			
		} else if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)) {
			// representation is an EMF attribute--change representation to show a class with an attribute 
			this.children.add(newFeature);
			setRepresentation(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL);
			
			addNewFeatureToAttributeEMF(newAttribute);
			
		} else if (this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)) { // representation is an EMF reference--change representation to show a class with a reference
			this.children.add(newFeature);
			setRepresentation(FeatureRepresentation.CLASS_REFERENCE_LITERAL);
			
			addNewFeatureToReferenceEMF(newAttribute);
		}
	}

	
	private void addNewFeatureToReferenceEMF(EAttribute newAttribute) {
		// original containment reference
		EReference referenceSelected = (EReference)this.getEcoreStructuralFeature();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();

		CompoundCommand cc = new CompoundCommand();

		// remove reference 
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceSelected));

		// add the boolean attribute as a structural feature of the new class
		cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), newAttribute));

		// get the original reference name--this will serve as name of the class
		String referenceName = referenceSelected.getName();
		if (referenceName == null) {
			referenceName = "<unnamed>";
		} else if (!referenceName.equals("")) {
			referenceName = referenceName.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toUpperCase());
		}

		// set the new class name
		newClass.setName(referenceName);

		// add a new reference to the previously contained reference
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		referenceToNewClass.setName(newClass.getName().toLowerCase());
		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// set name of original containment reference
		if (!referenceName.equals(""))
			cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__NAME), referenceName
					.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toLowerCase())));

		// set original containment reference lower bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__LOWER_BOUND), 1));

		// set original containment reference upper bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__UPPER_BOUND), 1));

		// add original containment to newly created class
		cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), referenceSelected));

		// add a new reference to newly created feature to original container
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));

		// add new class to root package
		cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));

		editingDomain.getCommandStack().execute(cc);
	
		
	}

	private void addNewFeatureToAttributeEMF(EAttribute newAttribute) {
		// original attribute
		EAttribute attributeSelected = (EAttribute)this.getEcoreStructuralFeature();

		// original name of the attribute
		String structuralFeatureName = attributeSelected.getName();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		if (structuralFeatureName != null && !"".equals(structuralFeatureName))
			newClass.setName(structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0,
					1).toUpperCase()));
		else
			newClass.setName("");

			// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();

		CompoundCommand cc = new CompoundCommand();

		// remove original attribute from its parent class
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), attributeSelected));

		cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), newAttribute));

		// add a new reference to the previously contained attribute
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		if ("".equalsIgnoreCase(newClass.getName()))
			referenceToNewClass.setName("");
		else
			referenceToNewClass.setName(newClass.getName().replaceFirst(newClass.getName().substring(0, 1), newClass.getName().substring(0, 1).toLowerCase()));

		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// do not add original attribute to the new class if it has a boolean type
		if (!attributeSelected.getEType().equals(EcorePackage.eINSTANCE.getEBoolean())) {
			if (structuralFeatureName != null && !structuralFeatureName.equals(""))
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME),
						structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0, 1)
								.toLowerCase())));
			else
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME), ""));

			// set original attribute lower bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__LOWER_BOUND), 1));

			// set original attribute upper bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__UPPER_BOUND), 1));

			// add original attribute to newly created class
			cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), attributeSelected));
		}

		// add a new reference to newly created feature
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));

		// add new class to root package
		cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));

		editingDomain.getCommandStack().execute(cc);		
	}
	
	public void addSuperType(EditingDomain editingDomain, EClass superType) {
		this.editingDomain = editingDomain;
		
		// an attribute or reference is first wrapped in a new class that receives the super type
		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)) {
			addSuperTypeForAnAttributeFeature(superType);
		} else if (this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)) {
			addSuperTypeForAReferenceFeature(superType);			
		} else { // otherwise, add super type to the feature's class
			EClass eClass = this.getEcoreClass();
			if (superType != null) {
				editingDomain.getCommandStack().execute(new AddCommand(editingDomain, eClass.getESuperTypes(), superType));
			}
		}		
	}
	
	private void addSuperTypeForAReferenceFeature(EClass superType) {
		// original containment reference
		EReference referenceSelected = (EReference)this.getEcoreStructuralFeature();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();
		
		CompoundCommand cc = new CompoundCommand();

		// remove reference 
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceSelected));
		
		// get the original reference name--this will serve as name of the class
		String referenceName = referenceSelected.getName();
		if (referenceName == null) {
			referenceName = "<unnamed>";
		} else if (!referenceName.equals("")) {
			referenceName = referenceName.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toUpperCase());
		}

		// set the new class name
		newClass.setName(referenceName);

		// add a new reference to the previously contained reference
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		referenceToNewClass.setName(newClass.getName().toLowerCase());
		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// set name of original containment reference
		if (!referenceName.equals(""))
			cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__NAME), referenceName
					.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toLowerCase())));
		
		// set original containment reference lower bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__LOWER_BOUND), 1));

		// set original containment reference upper bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__UPPER_BOUND), 1));

		// add original containment to newly created class
		cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), referenceSelected));

		// add a new reference to newly created feature to original container
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));
		
		if (superType != null) {
			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));

			cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));
			cc.append(new AddCommand(editingDomain, newClass.getESuperTypes(), superType));
			
			// undo adding the new class which was done earlier
			editingDomain.getCommandStack().undo();
			
			// now add new class, containment structuralFeature, and supertype
			editingDomain.getCommandStack().execute(cc);
		}

	}

	private void addSuperTypeForAnAttributeFeature(EClass superType) {
		// original attribute
		EAttribute attributeSelected = (EAttribute)this.getEcoreStructuralFeature();

		// original name of the attribute
		String structuralFeatureName = attributeSelected.getName();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		if (structuralFeatureName != null && !"".equals(structuralFeatureName))
			newClass.setName(structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0,
					1).toUpperCase()));
		else
			newClass.setName("");

			// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();
		
		CompoundCommand cc = new CompoundCommand();
		
		// remove original attribute from its parent class
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), attributeSelected));

		// add a new reference to the previously contained attribute
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		referenceToNewClass.setName(newClass.getName().toLowerCase());
		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// do not add original attribute to the new class if it has a boolean type
		if (!attributeSelected.getEType().equals(EcorePackage.eINSTANCE.getEBoolean())) {
			if (structuralFeatureName != null && !structuralFeatureName.equals(""))
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME),
						structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0, 1)
								.toLowerCase())));
			else
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME), ""));

			// set original attribute lower bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__LOWER_BOUND), 1));

			// set original attribute upper bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__UPPER_BOUND), 1));

			// add original attribute to newly created class
			cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), attributeSelected));
		}

		// add a new reference to newly created feature
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));

		if (superType != null) {
			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));

			cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));
			cc.append(new AddCommand(editingDomain, newClass.getESuperTypes(), superType));
			
			// undo adding the new class which was done earlier
			editingDomain.getCommandStack().undo();
			
			// now add new class, containment structuralFeature, and supertype
			editingDomain.getCommandStack().execute(cc);
		}
	}
	
	public void deleteFeature(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		
		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)) {
			EStructuralFeature featureToDelete = this.getEcoreStructuralFeature();
			EClass containingClass = (EClass)featureToDelete.eContainer();
			editingDomain
			.getCommandStack()
			.execute(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), featureToDelete)); 
									
		} else { // delete feature class
			CompoundCommand cc = new CompoundCommand();
			
			EClass classToRemove = this.getEcoreClass();
			if (this.getEcoreContainingFeature() != null) {
				cc.append(new RemoveCommand(editingDomain, ((Node)this.eContainer()).getEcoreClass().getEStructuralFeatures(), this.getEcoreContainingFeature()));				
			}
			if (classToRemove != null && classToRemove.getEPackage() != null)
				cc.append(DeleteCommand.create(editingDomain, classToRemove));
			
			editingDomain.getCommandStack().execute(cc);
		}
	}
	
	public void changeType(EClassifier typeSelected, EditingDomain editingDomain, boolean createContainmentReference) {
		this.editingDomain = editingDomain;
		
		if (typeSelected instanceof EDataType) { // primitive type
			changeTypeToAPrimitive((EDataType) typeSelected);
		} else if (typeSelected instanceof EClass) { // non-primitive type		
			changeTypeToANonPrimitive((EClass) typeSelected, createContainmentReference);
		}		
	}
	
	private void changeTypeToANonPrimitive(EClass eClass, boolean createContainmentReference) {
		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)) {
			// representation is an EMF attribute--replace the attribute with a reference of the selected type
			EClass owner = this.getEcoreClass();
			EAttribute featuresAttribute = (EAttribute) this.getEcoreStructuralFeature();

			EReference newReference = EcoreFactory.eINSTANCE.createEReference();

			newReference.setEType(eClass);
			newReference.setName(featuresAttribute.getName());
			newReference.setUpperBound(featuresAttribute.getUpperBound());
			newReference.setLowerBound(featuresAttribute.getLowerBound());
			newReference.setContainment(createContainmentReference);

			CompoundCommand cc = new CompoundCommand();
			cc.append(new RemoveCommand(editingDomain, owner.getEStructuralFeatures(), featuresAttribute));
			cc.append(new AddCommand(editingDomain, owner.getEStructuralFeatures(), newReference)); 
			editingDomain.getCommandStack().execute(cc);
					
		} else if (this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL) || 
				this.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)) {
			// representation is an EMF reference --change the reference type 
			EReference featuresReference = (EReference) this.getEcoreStructuralFeature();
			
			CompoundCommand cc = new CompoundCommand();
			
			if (!eClass.equals(featuresReference.getEReferenceType())) {		
				cc.append(new SetCommand(editingDomain, featuresReference, featuresReference.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__ETYPE), eClass));
				
			}
			
			if(featuresReference.isContainment() != createContainmentReference) { 
				cc.append(new SetCommand(editingDomain, featuresReference, featuresReference.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__CONTAINMENT), createContainmentReference));
			}
			
			if (!cc.getCommandList().isEmpty()) {
				editingDomain.getCommandStack().execute(cc);
			}
			
		} else { // representation was class literal--add new reference to change the type
			EClass owner = this.getEcoreClass();			
			EReference newReference = EcoreFactory.eINSTANCE.createEReference();
			newReference.setEType(eClass);
			newReference.setLowerBound(1);
			newReference.setUpperBound(1);
			newReference.setContainment(createContainmentReference);
			
			if (owner.getName() != null && !owner.getName().equals("")) {
				newReference.setName(owner.getName().replaceFirst(owner.getName().substring(0, 1), owner.getName().substring(0,1).toLowerCase()));
			} else {
				newReference.setName("");
			}

			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, owner.getEStructuralFeatures(), newReference));
		}		
	}

	private void changeTypeToAPrimitive(EDataType type) {
		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.CLASS_ATTRIBUTE_LITERAL)) { // representation is an EMF attribute--change the attribute type
			
			EAttribute featuresAttribute = (EAttribute) this.getEcoreStructuralFeature();

			if (!type.equals(featuresAttribute.getEAttributeType())) { // avoid changing to same type
				editingDomain.getCommandStack().execute(new SetCommand(editingDomain, featuresAttribute, featuresAttribute.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__ETYPE), type));
			}			
		} else if (this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL) || 
				this.getRepresentation().equals(FeatureRepresentation.CLASS_REFERENCE_LITERAL)) { // reference or feature with reference representation
			// mimic a ref by an attr
			changeTypeOfRefOrClassRefToAPrimitive(type);		
		} else { // representation was class literal--add new attribute
			EClass owner = this.getEcoreClass();
			EAttribute newAttribute = EcoreFactory.eINSTANCE.createEAttribute();
			newAttribute.setEType(type);
			newAttribute.setLowerBound(1);
			newAttribute.setUpperBound(1);
			if (owner.getName() != null && !owner.getName().equals("")) {
				newAttribute.setName(owner.getName().replaceFirst(owner.getName().substring(0, 1), owner.getName().substring(0,1).toLowerCase()));
			} else {
				newAttribute.setName("");
			}

			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, owner.getEStructuralFeatures(), newAttribute));
		}		
	}
	
	private void changeTypeOfRefOrClassRefToAPrimitive(EDataType type) {
		EClass owner = this.getEcoreClass();
		EReference featuresReference = (EReference) this.getEcoreStructuralFeature();
		EAttribute newAttribute = EcoreFactory.eINSTANCE.createEAttribute();
		newAttribute.setEType(type);
		newAttribute.setLowerBound(featuresReference.getLowerBound());
		newAttribute.setUpperBound(featuresReference.getUpperBound());
		newAttribute.setName(featuresReference.getName());
		newAttribute.setChangeable(featuresReference.isChangeable());
		newAttribute.setUnique(featuresReference.isUnique());

		CompoundCommand cc = new CompoundCommand();
		cc.append(new RemoveCommand(editingDomain, owner.getEStructuralFeatures(), featuresReference));
		cc.append(new AddCommand(editingDomain, owner.getEStructuralFeatures(), newAttribute)); 
		editingDomain.getCommandStack().execute(cc);		
	}

	public void renameFeature(String newName, EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		
		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)
				|| this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)) {	
			if (newName != null)
				editingDomain.getCommandStack().execute(new SetCommand(editingDomain, this.getEcoreStructuralFeature(), this.getEcoreStructuralFeature().eClass().getEStructuralFeature(EcorePackage.ESTRUCTURAL_FEATURE__NAME), newName));				
		} else { // for all other representation types
			CompoundCommand cc = new CompoundCommand();
			if (newName != null) {
				cc.append(new SetCommand(editingDomain, this.getEcoreClass(), this.getEcoreClass().eClass().getEStructuralFeature(EcorePackage.ECLASS__NAME), newName));
			}
			if (newName != null && !this.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)) {
				cc.append(new SetCommand(editingDomain, this.getEcoreStructuralFeature(), this.getEcoreStructuralFeature().eClass().getEStructuralFeature(EcorePackage.ESTRUCTURAL_FEATURE__NAME), newName));
			}
			editingDomain.getCommandStack().execute(cc);
		}								
	}
	
	public void addFeatureGroup(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		
		// add annotation as the default as it can be added to any feature
		EAnnotation newAnnotation = EcoreFactoryImpl.eINSTANCE.createEAnnotation();
		newAnnotation.setSource("featureGroup");
		newAnnotation.getDetails().put("lowerBound", "1");
		newAnnotation.getDetails().put("upperBound", "2");				

		if (this.getRepresentation().equals(FeatureRepresentation.ATTRIBUTE_LITERAL)) {
			// representation is an EMF attribute--change representation to show a class with
			// an attribute and the feature group annotation 	
			addNewFeatureGroupToAttribute(newAnnotation);
		} else if (this.getRepresentation().equals(FeatureRepresentation.REFERENCE_LITERAL)) { // representation is an EMF reference--change representation to show a class with a containment reference and the feature group annotation
			addNewFeatureGroupToReference(newAnnotation);
		} else { // for all other representation types
			// add the annotation to the feature's class
			editingDomain.getCommandStack().execute(new AddCommand(editingDomain, this.getEcoreClass().getEAnnotations(), newAnnotation));
		}	
	}

	private void addNewFeatureGroupToReference(EAnnotation newAnnotation) {
		// original containment reference
		EReference referenceSelected = (EReference)this.getEcoreStructuralFeature();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();
		
		CompoundCommand cc = new CompoundCommand();

		// remove reference 
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceSelected));
		
		// get the original reference name--this will serve as name of the class
		String referenceName = referenceSelected.getName();
		if (referenceName == null) {
			referenceName = "<unnamed>";
		} else if (!referenceName.equals("")) {
			referenceName = referenceName.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toUpperCase());
		}

		// set the new class name
		newClass.setName(referenceName);

		// add a new reference to the previously contained reference
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		referenceToNewClass.setName(newClass.getName().toLowerCase());
		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// set name of original containment reference
		if (referenceName.equals(""))
			cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__NAME), referenceName));
		else
			cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__NAME), referenceName
					.replaceFirst(referenceName.substring(0, 1), referenceName.substring(0, 1).toLowerCase())));

		// set original containment reference lower bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__LOWER_BOUND), 1));

		// set original containment reference upper bound
		cc.append(new SetCommand(editingDomain, referenceSelected, referenceSelected.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__UPPER_BOUND), 1));

		// add original containment to newly created class
		cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), referenceSelected));

		// add a new reference to newly created feature to original container
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));
		cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));
		cc.append(new AddCommand(editingDomain, newClass.getEAnnotations(), newAnnotation));
		
		editingDomain.getCommandStack().execute(cc);		
	}

	private void addNewFeatureGroupToAttribute(EAnnotation newAnnotation) {
		// original attribute
		EAttribute attributeSelected = (EAttribute)this.getEcoreStructuralFeature();

		// original name of the attribute
		String structuralFeatureName = attributeSelected.getName();

		// new class to be created
		EClass newClass = EcoreFactoryImpl.eINSTANCE.createEClass();

		if (structuralFeatureName != null && !"".equals(structuralFeatureName))
			newClass.setName(structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0,
					1).toUpperCase()));
		else
			newClass.setName("");

			// parent class and root package
		EClass containingClass = this.getEcoreClass();
		EPackage rootPackage = containingClass.getEPackage();

		CompoundCommand cc = new CompoundCommand();

		// remove original attribute from its parent class
		cc.append(new RemoveCommand(editingDomain, containingClass.getEStructuralFeatures(), attributeSelected));

		// add a new reference to the previously contained attribute
		EReference referenceToNewClass = EcoreFactoryImpl.eINSTANCE.createEReference();

		referenceToNewClass.setName(newClass.getName().toLowerCase());
		referenceToNewClass.setEType(newClass);
		referenceToNewClass.setContainment(true);
		referenceToNewClass.setLowerBound(this.getMin());
		referenceToNewClass.setUpperBound(this.getMax());

		// do not add original attribute to the new class if it has a boolean type
		if (!attributeSelected.getEType().equals(EcorePackage.eINSTANCE.getEBoolean())) {
			if (structuralFeatureName != null && !structuralFeatureName.equals(""))
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME),
						structuralFeatureName.replaceFirst(structuralFeatureName.substring(0, 1), structuralFeatureName.substring(0, 1)
								.toLowerCase())));
			else
				cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__NAME), structuralFeatureName));

			// set original attribute lower bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__LOWER_BOUND), 1));

			// set original attribute upper bound
			cc.append(new SetCommand(editingDomain, attributeSelected, attributeSelected.eClass().getEStructuralFeature(EcorePackage.EATTRIBUTE__UPPER_BOUND), 1));

			// add original attribute to newly created class
			cc.append(new AddCommand(editingDomain, newClass.getEStructuralFeatures(), attributeSelected));
		}

		// add a new reference to newly created feature
		cc.append(new AddCommand(editingDomain, containingClass.getEStructuralFeatures(), referenceToNewClass));

		// add new class to root package
		cc.append(new AddCommand(editingDomain, rootPackage.getEClassifiers(), newClass));

		// add the feature group annotation to newly created class
		cc.append(new AddCommand(editingDomain, newClass.getEAnnotations(), newAnnotation));

		editingDomain.getCommandStack().execute(cc);
	}
	
	public boolean changeLowerBound(EditingDomain editingDomain, int newMin) {
		this.editingDomain = editingDomain;
		
		// root features class lower bound cannot be set
		if (this.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)) {
			if (EcoreFmUtil.getInstance().getRootFeaturesList(
					this.getEcoreClass().getEPackage()).contains(this.getEcoreClass())) {
				return false;
			}
			
			EReference containingReference = this.getEcoreContainingFeature();
			if (containingReference.getLowerBound() != newMin) {
				// lower bound cannot be greater than upper bound
				int currentMax = containingReference.getUpperBound();
				if (newMin >= 0 && (newMin <= currentMax || currentMax == -1)) {				
					editingDomain.getCommandStack().execute(new SetCommand(editingDomain, containingReference, containingReference.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__LOWER_BOUND), newMin));
					return true;
				} else {
					// lower bound value must be a non-negative integer that is not greater than the upper bound of the feature
					return false;
				}
			} else {
				return false;
			}
		}
		
		// change the lower bound of the selected structural feature
		EStructuralFeature structuralFeature = this.getEcoreStructuralFeature();
		if (structuralFeature.getLowerBound() != newMin) {			
			// lower bound cannot be greater than upper bound
			int currentMax = structuralFeature.getUpperBound();
			if (newMin >= 0 && (newMin <= currentMax || currentMax == -1)) { 
				editingDomain.getCommandStack().execute(new SetCommand(editingDomain, structuralFeature, structuralFeature.eClass().getEStructuralFeature(EcorePackage.ESTRUCTURAL_FEATURE__LOWER_BOUND), newMin));
				return true;
			} else {
				// lower bound value must be a non-negative integer that is not greater than the upper bound of the feature
				return false;
			}
		} else {
			return false;
		}
	}
	
	public boolean changeUpperBound(EditingDomain editingDomain, int newMax) {
		// root features class upper bound cannot be set
		if (this.getRepresentation().equals(FeatureRepresentation.CLASS_LITERAL)) {
			if (EcoreFmUtil.getInstance().getRootFeaturesList(
					this.getEcoreClass().getEPackage()).contains(this.getEcoreClass())) {
				return false;
			}
			EReference containingReference = this.getEcoreContainingFeature();
			if (containingReference.getUpperBound() != newMax) {
				// upper bound cannot be less than lower bound (unless value is -1)
				if (!(newMax < containingReference.getLowerBound() && newMax != -1)) {
					editingDomain.getCommandStack().execute(new SetCommand(editingDomain, containingReference, containingReference.eClass().getEStructuralFeature(EcorePackage.EREFERENCE__UPPER_BOUND), newMax));
					return true;
				} else {
					// upper bound value must be -1 or not less than the lower bound of the feature
					return false;
				}
			} else {
				return false;
			}
		}
		
		// if this is not a root features class then its structural feature upper bound can be set
		EStructuralFeature structuralFeature = this.getEcoreStructuralFeature();
		if (structuralFeature.getUpperBound() != newMax) { 
			// upper bound cannot be less than the lower bound unless it is -1
			if (!(newMax < structuralFeature.getLowerBound() && newMax != -1)) {			
				editingDomain.getCommandStack().execute(new SetCommand(editingDomain, structuralFeature, structuralFeature.eClass().getEStructuralFeature(EcorePackage.ESTRUCTURAL_FEATURE__UPPER_BOUND), newMax));
				return true;
			} else {
				// upper bound value must be -1 or not less than the lower bound of the feature
				return false;
			}
		} else {
			return false;
		}
	}
}
