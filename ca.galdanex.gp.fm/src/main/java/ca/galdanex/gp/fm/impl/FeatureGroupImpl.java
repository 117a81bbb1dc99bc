package ca.galdanex.gp.fm.impl;

import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.GroupRepresentation;
import ca.galdanex.gp.fm.Node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Feature Group</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link ca.galdanex.gp.fm.impl.FeatureGroupImpl#getRepresentation <em>Representation</em>}</li>
 * </ul>
 *
 * @generated NOT
 */
public class FeatureGroupImpl extends NodeImpl implements FeatureGroup {

	/**
	 * The default value of the '{@link #getRepresentation() <em>Representation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRepresentation()
	 * @generated
	 * @ordered
	 */
	protected static final GroupRepresentation REPRESENTATION_EDEFAULT = GroupRepresentation.DERIVED_LITERAL;

	/**
	 * The cached value of the '{@link #getRepresentation() <em>Representation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRepresentation()
	 * @generated
	 * @ordered
	 */
	protected GroupRepresentation representation = REPRESENTATION_EDEFAULT;

	private EditingDomain editingDomain;
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	protected FeatureGroupImpl() {
		super();
		this.children = new EObjectContainmentEList(Node.class, this, FmPackage.FEATURE_GROUP__CHILDREN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FmPackage.Literals.FEATURE_GROUP;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public GroupRepresentation getRepresentation() {
		return representation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setRepresentation(GroupRepresentation newRepresentation) {
		GroupRepresentation oldRepresentation = representation;
		representation = newRepresentation == null ? REPRESENTATION_EDEFAULT : newRepresentation;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.FEATURE_GROUP__REPRESENTATION, oldRepresentation, representation));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FmPackage.FEATURE_GROUP__REPRESENTATION:
				return getRepresentation();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FmPackage.FEATURE_GROUP__REPRESENTATION:
				setRepresentation((GroupRepresentation)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FmPackage.FEATURE_GROUP__REPRESENTATION:
				setRepresentation(REPRESENTATION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FmPackage.FEATURE_GROUP__REPRESENTATION:
				return representation != REPRESENTATION_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (representation: ");
		result.append(representation);
		result.append(')');
		return result.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void updateChildren(boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		children.clear();
		if (this.getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL)) {

			updateChildrenOfAnAnnotatedFeatureGroup(includeSuperStructuralFeatures, includeAbstractClasses);

		} else {
			getChildrenOfADerivedFeatureGroup(includeSuperStructuralFeatures, includeAbstractClasses);
		}
	}

	private void updateChildrenOfAnAnnotatedFeatureGroup(boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		EList structFeatures = null;
		if (includeSuperStructuralFeatures) {
			structFeatures = this.ecoreClass.getEAllStructuralFeatures();
		} else {
			structFeatures = this.ecoreClass.getEStructuralFeatures();
		}

		int countOfInstances = 0;

		while (this.ecoreInstance != null) {
			if (this.max == 1) {
				for (Object o : structFeatures) {
					if (((EStructuralFeature) o).getName() == null || getEcoreClass() == null || !((EStructuralFeature) o).getName().equalsIgnoreCase(getEcoreClass().getName())) {
						if (this.ecoreInstance.eIsSet((EStructuralFeature) o)) {
							if (o instanceof EAttribute) {
								EAttribute attr = (EAttribute) o;
								this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), attr, null, attr.getLowerBound(), attr.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
								return;
							} else if (o instanceof EReference) {
								EReference ref = (EReference) o;
								if (!ref.isContainment()){
									this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), ref, ref, ref.getLowerBound(), ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
								}else{
									getChildrenForAContainmentReferenceWithinAClass(ref, includeSuperStructuralFeatures, includeAbstractClasses);
								}
								return;
							}
						}
					}
				}
				break;
			} else {
				for (Object o : structFeatures) {
					if (((EStructuralFeature) o).getName() == null || getEcoreClass() == null || !((EStructuralFeature) o).getName().equalsIgnoreCase(getEcoreClass().getName())) {
						if (this.ecoreInstance.eIsSet((EStructuralFeature) o)) {
							countOfInstances++;
						}
					}
				}
				if ((countOfInstances >= getMax())) {
					for (Object o : structFeatures) {
						if (((EStructuralFeature) o).getName() == null || getEcoreClass() == null || !((EStructuralFeature) o).getName().equalsIgnoreCase(getEcoreClass().getName())) {
							if (this.ecoreInstance.eIsSet((EStructuralFeature) o)) {
								if (o instanceof EAttribute) {
									EAttribute attr = (EAttribute) o;
									this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), attr, null, attr.getLowerBound(), attr.getUpperBound(),  includeSuperStructuralFeatures, includeAbstractClasses));
								} else if (o instanceof EReference) {
									EReference ref = (EReference) o;
									if (!ref.isContainment()){
										this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), ref, ref, ref.getLowerBound(), ref.getUpperBound(),includeSuperStructuralFeatures, includeAbstractClasses));
									}else{
										getChildrenForAContainmentReferenceWithinAClass(ref, includeSuperStructuralFeatures, includeAbstractClasses);
									}
								}
							}
						}
					}
					return;
				}else{
				break;
				}
			}
		}

		for (Object structFeature : structFeatures) {
			if (((EStructuralFeature) structFeature).getName() == null || getEcoreClass() == null || !((EStructuralFeature) structFeature).getName().equalsIgnoreCase(getEcoreClass().getName())) {
				if (structFeature instanceof EAttribute) {
					EAttribute attr = (EAttribute) structFeature;
					this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), attr, null, attr.getLowerBound(), attr.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
				} else if (structFeature instanceof EReference) {
					EReference ref = (EReference) structFeature;
					if (!ref.isContainment()){
						this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), ref, ref, ref.getLowerBound(), ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
					}else{
						getChildrenForAContainmentReferenceWithinAClass(ref, includeSuperStructuralFeatures, includeAbstractClasses);
					}
				}
			} 
		}
	}

	private void outputSetFeaturesOnly(EList structFeatures, boolean includeSuperStructuralFeatures, boolean includeAbstractClasses, int countOfInstances) {
		for (Object structFeature : structFeatures) {
			if (((EStructuralFeature) structFeature).getName() == null || getEcoreClass() == null || !((EStructuralFeature) structFeature).getName().equalsIgnoreCase(getEcoreClass().getName())) {
				if (this.ecoreInstance.eIsSet((EStructuralFeature) structFeature)) {
					if (structFeature instanceof EAttribute) {
						EAttribute attr = (EAttribute) structFeature;
						this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), attr, null, attr.getLowerBound(), attr.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
					} else if (structFeature instanceof EReference) {
						EReference ref = (EReference) structFeature;
						if (!ref.isContainment()){
							this.children.add(FmFactory.eINSTANCE.createFeatureWithChildren(getEcoreClass(), getEcoreInstance(), ref, ref, ref.getLowerBound(), ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
						}else{
							getChildrenForAContainmentReferenceWithinAClass(ref, includeSuperStructuralFeatures, includeAbstractClasses);
						}
					}
				}
			} 
		}
	}

	private EList getChildrenOfADerivedFeatureGroup(boolean includeSuperStructuralFeatures, boolean includeAbstractClasses) {
		if (((Node) eContainer()).getEcoreInstance() == null) {
			this.getPossiblyRecursiveMetaDataChildren(((EReference)getEcoreStructuralFeature()).getEReferenceType(), (EReference)getEcoreStructuralFeature(), includeSuperStructuralFeatures, includeAbstractClasses);
			return children;
		} else {
			if (!this.ecoreStructuralFeature.isMany()) {
				EObject eobject = (EObject)((Node) eContainer()).getEcoreInstance().eGet(this.ecoreStructuralFeature);
				if (eobject != null) {
					return children;
				}
			} else {
				EList instances = (EList)((Node) eContainer()).getEcoreInstance().eGet(this.ecoreStructuralFeature);
				int size = instances.size();
				if (this.ecoreStructuralFeature.getUpperBound() == -1 || size < this.ecoreStructuralFeature.getUpperBound()) {
					this.getPossiblyRecursiveMetaDataChildren(((EReference)getEcoreStructuralFeature()).getEReferenceType(), (EReference)getEcoreStructuralFeature(), includeSuperStructuralFeatures, includeAbstractClasses);
					return children;
				} else {
					return children;
				}
			}
			this.getPossiblyRecursiveMetaDataChildren(((EReference)getEcoreStructuralFeature()).getEReferenceType(), (EReference)getEcoreStructuralFeature(), includeSuperStructuralFeatures, includeAbstractClasses);
			return children;
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public List<EModelElement> getRepresentingEcoreElements() {
		List<EModelElement> list = new ArrayList<EModelElement>();
		switch (this.representation.getValue()) {
		case GroupRepresentation.DERIVED:
			// Derived
			list.add(this.ecoreContainingFeature);
			break;
		case GroupRepresentation.ANNOTATED:
			// Annotated
			list.add(this.ecoreClass);
			EAnnotation annotation = this.ecoreClass.getEAnnotation("featureGroup");
			// TODO Verify if this is used
			list.add(annotation);
			break;
		}

		return list;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public boolean isCheckable() {
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public boolean isClonable() {
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public boolean isEditable() {
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isFeatureGroupIsFull() {
		if (this.getEcoreInstance() == null) {
			return false;
		}
		int max = this.getMax();
		int countOfInstances = 0;
		if (this.getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL)) {
			EList structuralFeatures = this.getEcoreClass().getEStructuralFeatures();
			for (Object o : structuralFeatures) {
				if (this.getEcoreInstance().eIsSet(((EStructuralFeature) o))) {
					countOfInstances++;
				}
			}
		} else {
			if (!this.getEcoreStructuralFeature().isMany()) {
				EObject eobject = (EObject)((Node) eContainer()).getEcoreInstance().eGet(this.getEcoreStructuralFeature());

				if (eobject != null) {
					countOfInstances++;
				}
			} else {
				EList instances = (EList)((Node) eContainer()).getEcoreInstance().eGet(this.getEcoreStructuralFeature());
				countOfInstances = instances.size();
			}
		}

		if (countOfInstances >= max) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override	
	public void addFeature(EditingDomain editingDomain) {
		//nothing to do     

	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void addSuperType(EditingDomain editingDomain, EClass superType) {

	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void deleteFeature(EditingDomain editingDomain) {
		if (this.getRepresentation().equals(GroupRepresentation.DERIVED_LITERAL)) {
			EReference featureGroupRef = (EReference)this.getEcoreStructuralFeature();
			editingDomain.getCommandStack().execute(new RemoveCommand(editingDomain, this.getEcoreClass().getEStructuralFeatures(), featureGroupRef));


		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void changeType(EClassifier typeSelected, EditingDomain editingDomain, boolean createContainmentReference) {
		//nothing to do
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void renameFeature(String newName, EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		if (this.getRepresentation().equals(GroupRepresentation.DERIVED_LITERAL) && newName != null) {
			editingDomain.getCommandStack().execute(new SetCommand(editingDomain,this.getEcoreStructuralFeature(), this.getEcoreStructuralFeature().eClass().getEStructuralFeature(EcorePackage.ESTRUCTURAL_FEATURE__NAME), newName));
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void deleteFeatureGroup(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		if (this.getRepresentation().equals(GroupRepresentation.ANNOTATED_LITERAL)) {
			editingDomain.getCommandStack().execute(new RemoveCommand(editingDomain, this.getEcoreClass().getEAnnotations(), this.getEcoreClass().getEAnnotation("featureGroup")));
		}
	}

} //FeatureGroupImpl
