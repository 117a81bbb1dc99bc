package ca.galdanex.gp.fm.impl;

import ca.galdanex.gp.fm.Feature;
import ca.galdanex.gp.fm.FeatureGroup;
import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.FmPackage;
import ca.galdanex.gp.fm.Node;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * @generated
 */
public abstract class NodeImpl extends EObjectImpl implements Node {

    /**
     * @generated
     */
    protected NodeImpl() {
        super();
    }

    /**
     * @generated
     */
    protected EClass eStaticClass() {
        return FmPackage.Literals.NODE;
    }

    /**
     * @generated
     */
    protected int min = MIN_EDEFAULT;

    /**
     * @generated
     */
    protected static final int MIN_EDEFAULT = 0;

    /**
     * @generated
     */
    public int getMin() {
        return min;
    }

    /**
     * @generated
     */
    public void setMin(int newMin) {
        int oldMin = min;
        min = newMin;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__MIN, oldMin, min));
        }
    }

    /**
     * @generated
     */
    protected int max = MAX_EDEFAULT;

    /**
     * @generated
     */
    protected static final int MAX_EDEFAULT = 0;

    /**
     * @generated
     */
    public int getMax() {
        return max;
    }

    /**
     * @generated
     */
    public void setMax(int newMax) {
        int oldMax = max;
        max = newMax;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__MAX, oldMax, max));
        }
    }

    /**
     * @generated
     */
    protected EList children = null;

    /**
     * @generated
     */
    public EList getChildren() {
        if (children == null) {
            children = new EObjectContainmentEList(Node.class, this, FmPackage.NODE__CHILDREN);
        }
        return children;
    }

    /**
     * @generated
     */
    protected EClass ecoreClass = null;

    /**
     * @generated
     */
    public EClass getEcoreClass() {
        if (ecoreClass != null && ecoreClass.eIsProxy()) {
            InternalEObject oldEcoreClass = (InternalEObject) ecoreClass;
            ecoreClass = (EClass) eResolveProxy(oldEcoreClass);
            if (ecoreClass != oldEcoreClass) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, FmPackage.NODE__ECORE_CLASS, oldEcoreClass, ecoreClass));
                }
            }
        }
        return ecoreClass;
    }

    /**
     * @generated
     */
    public EClass basicGetEcoreClass() {
        return ecoreClass;
    }

    /**
     * @generated
     */
    public void setEcoreClass(EClass newEcoreClass) {
        EClass oldEcoreClass = ecoreClass;
        ecoreClass = newEcoreClass;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__ECORE_CLASS, oldEcoreClass, ecoreClass));
        }
    }

    /**
     * @generated
     */
    protected EStructuralFeature ecoreStructuralFeature = null;

    /**
     * @generated
     */
    public EStructuralFeature getEcoreStructuralFeature() {
        if (ecoreStructuralFeature != null && ecoreStructuralFeature.eIsProxy()) {
            InternalEObject oldEcoreStructuralFeature = (InternalEObject) ecoreStructuralFeature;
            ecoreStructuralFeature = (EStructuralFeature) eResolveProxy(oldEcoreStructuralFeature);
            if (ecoreStructuralFeature != oldEcoreStructuralFeature) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, FmPackage.NODE__ECORE_STRUCTURAL_FEATURE, oldEcoreStructuralFeature,
                            ecoreStructuralFeature));
                }
            }
        }
        return ecoreStructuralFeature;
    }

    /**
     * @generated
     */
    public EStructuralFeature basicGetEcoreStructuralFeature() {
        return ecoreStructuralFeature;
    }

    /**
     * @generated
     */
    public void setEcoreStructuralFeature(EStructuralFeature newEcoreStructuralFeature) {
        EStructuralFeature oldEcoreStructuralFeature = ecoreStructuralFeature;
        ecoreStructuralFeature = newEcoreStructuralFeature;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__ECORE_STRUCTURAL_FEATURE, oldEcoreStructuralFeature,
                    ecoreStructuralFeature));
        }
    }

    /**
     * @generated
     */
    protected EReference ecoreContainingFeature = null;

    /**
     * @generated
     */
    public EReference getEcoreContainingFeature() {
        if (ecoreContainingFeature != null && ecoreContainingFeature.eIsProxy()) {
            InternalEObject oldEcoreContainingFeature = (InternalEObject) ecoreContainingFeature;
            ecoreContainingFeature = (EReference) eResolveProxy(oldEcoreContainingFeature);
            if (ecoreContainingFeature != oldEcoreContainingFeature) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, FmPackage.NODE__ECORE_CONTAINING_FEATURE, oldEcoreContainingFeature,
                            ecoreContainingFeature));
                }
            }
        }
        return ecoreContainingFeature;
    }

    /**
     * @generated
     */
    public EReference basicGetEcoreContainingFeature() {
        return ecoreContainingFeature;
    }

    /**
     * @generated
     */
    public void setEcoreContainingFeature(EReference newEcoreContainingFeature) {
        EReference oldEcoreContainingFeature = ecoreContainingFeature;
        ecoreContainingFeature = newEcoreContainingFeature;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__ECORE_CONTAINING_FEATURE, oldEcoreContainingFeature,
                    ecoreContainingFeature));
        }
    }

    /**
     * @generated
     */
    protected EObject ecoreInstance = null;

    /**
     * @generated
     */
    public EObject getEcoreInstance() {
        if (ecoreInstance != null && ecoreInstance.eIsProxy()) {
            InternalEObject oldEcoreInstance = (InternalEObject) ecoreInstance;
            ecoreInstance = eResolveProxy(oldEcoreInstance);
            if (ecoreInstance != oldEcoreInstance) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, FmPackage.NODE__ECORE_INSTANCE, oldEcoreInstance, ecoreInstance));
                }
            }
        }
        return ecoreInstance;
    }

    /**
     * @generated
     */
    public EObject basicGetEcoreInstance() {
        return ecoreInstance;
    }

    /**
     * @generated
     */
    public void setEcoreInstance(EObject newEcoreInstance) {
        EObject oldEcoreInstance = ecoreInstance;
        ecoreInstance = newEcoreInstance;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, FmPackage.NODE__ECORE_INSTANCE, oldEcoreInstance, ecoreInstance));
        }
    }

    /**
     * @generated
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case FmPackage.NODE__CHILDREN:
            return ((InternalEList) getChildren()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * @generated
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case FmPackage.NODE__MIN:
            return new Integer(getMin());
        case FmPackage.NODE__MAX:
            return new Integer(getMax());
        case FmPackage.NODE__CHILDREN:
            return getChildren();
        case FmPackage.NODE__ECORE_CLASS:
            if (resolve)
                return getEcoreClass();
            return basicGetEcoreClass();
        case FmPackage.NODE__ECORE_STRUCTURAL_FEATURE:
            if (resolve)
                return getEcoreStructuralFeature();
            return basicGetEcoreStructuralFeature();
        case FmPackage.NODE__ECORE_CONTAINING_FEATURE:
            if (resolve)
                return getEcoreContainingFeature();
            return basicGetEcoreContainingFeature();
        case FmPackage.NODE__ECORE_INSTANCE:
            if (resolve)
                return getEcoreInstance();
            return basicGetEcoreInstance();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * @generated
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case FmPackage.NODE__MIN:
            setMin(((Integer) newValue).intValue());
            return;
        case FmPackage.NODE__MAX:
            setMax(((Integer) newValue).intValue());
            return;
        case FmPackage.NODE__CHILDREN:
            getChildren().clear();
            getChildren().addAll((Collection) newValue);
            return;
        case FmPackage.NODE__ECORE_CLASS:
            setEcoreClass((EClass) newValue);
            return;
        case FmPackage.NODE__ECORE_STRUCTURAL_FEATURE:
            setEcoreStructuralFeature((EStructuralFeature) newValue);
            return;
        case FmPackage.NODE__ECORE_CONTAINING_FEATURE:
            setEcoreContainingFeature((EReference) newValue);
            return;
        case FmPackage.NODE__ECORE_INSTANCE:
            setEcoreInstance((EObject) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * @generated
     */
    public void eUnset(int featureID) {
        switch (featureID) {
        case FmPackage.NODE__MIN:
            setMin(MIN_EDEFAULT);
            return;
        case FmPackage.NODE__MAX:
            setMax(MAX_EDEFAULT);
            return;
        case FmPackage.NODE__CHILDREN:
            getChildren().clear();
            return;
        case FmPackage.NODE__ECORE_CLASS:
            setEcoreClass((EClass) null);
            return;
        case FmPackage.NODE__ECORE_STRUCTURAL_FEATURE:
            setEcoreStructuralFeature((EStructuralFeature) null);
            return;
        case FmPackage.NODE__ECORE_CONTAINING_FEATURE:
            setEcoreContainingFeature((EReference) null);
            return;
        case FmPackage.NODE__ECORE_INSTANCE:
            setEcoreInstance((EObject) null);
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * @generated
     */
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case FmPackage.NODE__MIN:
            return min != MIN_EDEFAULT;
        case FmPackage.NODE__MAX:
            return max != MAX_EDEFAULT;
        case FmPackage.NODE__CHILDREN:
            return children != null && !children.isEmpty();
        case FmPackage.NODE__ECORE_CLASS:
            return ecoreClass != null;
        case FmPackage.NODE__ECORE_STRUCTURAL_FEATURE:
            return ecoreStructuralFeature != null;
        case FmPackage.NODE__ECORE_CONTAINING_FEATURE:
            return ecoreContainingFeature != null;
        case FmPackage.NODE__ECORE_INSTANCE:
            return ecoreInstance != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * @generated
     */
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (min: ");
        result.append(min);
        result.append(", max: ");
        result.append(max);
        result.append(')');
        return result.toString();
    }

    /**
     * Deals with the containment references. First, I try to find a containment reference with the containment of eReferenceType
     * contained in the Ecore model, and then deal with the container of the node and/or the actual instance that is pointed to.
     *
     * 1. Is the container has the a reference which can contain the eReferenceType (could be many) If yes, it is easy If no, we have
     * to handle it in 2, 3. Need to deal with instance here
     *
     * 2. Is any of its super Class of container has the a reference which can contain the eReferenceType (could be many).. I don't
     * need actually go to depth more than 1, since I can deal with it in container Ecore model
     *
     * 3. Calculate the derived feature group. get the super types (or sub types, which ever one appropriate) which are deemed
     * containable in this eReferenceType
     * @param containmentRef
     */
    protected void getChildrenForAContainmentReferenceWithinAClass(EReference containmentRef, boolean includeSuperStructuralFeatures,
            boolean includeAbstractClasses) {
        EClass currentClass = getEcoreClass();
        Node currentFeature = this;
        if (containmentRef.getEReferenceType() != null) {
            while (currentFeature != null) {
                //The typing list for the reference needs to contain one of the items in the super type list or currentclass itself
                if (containmentRef.getEReferenceType().equals(currentClass)
                        || currentClass.getEAllSuperTypes().contains(containmentRef.getEReferenceType())) {
                    if (ecoreInstance == null) {
                        getNonRecursiveMetaDataChildren(getEcoreClass(), containmentRef, includeSuperStructuralFeatures,
                                includeAbstractClasses);
                        return;
                    } else {
                        // I have instances, so I need to check with the instance to determine whether I have done
                        // it, and also when to object
                        if (!containmentRef.isMany()) {
                            EObject eobject = (EObject) ecoreInstance.eGet(containmentRef);
                            if (eobject != null) {
                                children.add(FmFactory.eINSTANCE.createFeatureWithChildren(eobject.eClass(), eobject, null, containmentRef,
                                        containmentRef.getLowerBound(), containmentRef.getUpperBound(), includeSuperStructuralFeatures,
                                        includeAbstractClasses));
                            } else {
                                // This instance might be set later
                                getNonRecursiveMetaDataChildren(ecoreClass, containmentRef, includeSuperStructuralFeatures,
                                        includeAbstractClasses);
                            }
                        } else {
                            // is many, so the upper bound really matters
                            EList instances = (EList) ecoreInstance.eGet(containmentRef);
                            if (instances.size() < containmentRef.getUpperBound() || containmentRef.getUpperBound() == -1) {
                                getNonRecursiveMetaDataChildren(ecoreClass, containmentRef, includeSuperStructuralFeatures,
                                        includeAbstractClasses);
                            }
                            if (!instances.isEmpty()) {
                                // generate children from instances
                                for (Object object : instances) {
                                    EObject eobject = (EObject) object;
                                    children.add(FmFactory.eINSTANCE.createFeatureWithChildren(eobject.eClass(), eobject, null,
                                            containmentRef, 1, 1, includeSuperStructuralFeatures, includeAbstractClasses));
                                }
                                return;
                            }
                        }
                        return;
                    }
                } else {
                    if (currentFeature.eContainer() instanceof Node) {
                        // contained in a parent
                        currentFeature = (Node) currentFeature.eContainer();
                        currentClass = currentFeature.getEcoreClass();
                        // Now, continue to move upwards to check the class itself 
                        // or one of it's super classes
                    } else {
                        // parent is not container
                        break;
                    }
                }
            }
        }
        // the following happens only if the eReference type has been checked and is deemed to not appear in the
        // hierarchy at all
        if (isObjectADerivedFeatureGroup(containmentRef)) {
            FeatureGroup fg = FmFactory.eINSTANCE.createFeatureGroupWithoutChildren(getEcoreClass(), null, containmentRef, containmentRef,
                    containmentRef.getLowerBound(), containmentRef.getUpperBound());
            children.add(fg);
            fg.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
            // populate the instance with different feature groups for the 
            // instances to be connected underneath
            if (ecoreInstance != null) {
                if (!containmentRef.isMany()) {
                    EObject eobject = (EObject) ecoreInstance.eGet(containmentRef);
                    if (eobject != null) {
                        children.add(FmFactory.eINSTANCE.createFeatureWithChildren(eobject.eClass(), eobject, null, containmentRef,
                                containmentRef.getLowerBound(), containmentRef.getUpperBound(), includeSuperStructuralFeatures,
                                includeAbstractClasses));
                    }
                } else {
                    // is many, so every contained instance gets its own child
                    EList instances = (EList) ecoreInstance.eGet(containmentRef);
                    // the 1,1 below is just to fill up empty space for the tree
                    if (!instances.isEmpty()) {
                        for (Object object : instances) {
                            EObject eobject = (EObject) object;
                            children.add(FmFactory.eINSTANCE.createFeatureWithChildren(eobject.eClass(), eobject, null, containmentRef, 1,
                                    1, includeSuperStructuralFeatures, includeAbstractClasses));
                        }
                        return;
                    }
                }
            }
        } else {
            if (ecoreInstance != null) {
                if (!containmentRef.isMany()) {
                    EObject eobject = (EObject) ecoreInstance.eGet(containmentRef);
                    if (eobject == null) {
                        // not initialized, so the child is built from the reference type without an instance
                        Feature newFeature = FmFactory.eINSTANCE.createFeatureWithoutChildren(containmentRef.getEReferenceType(), null,
                                null, containmentRef, containmentRef.getLowerBound(), containmentRef.getUpperBound());
                        newFeature.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
                        children.add(newFeature);
                    } else {
                        Feature newFeature = FmFactory.eINSTANCE.createFeatureWithoutChildren(eobject.eClass(), eobject, null, containmentRef,
                                containmentRef.getLowerBound(), containmentRef.getUpperBound());
                        newFeature.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
                        children.add(newFeature);
                    }
                } else {
                    // is many, so the upper bound really matters
                    EList instances = (EList) ecoreInstance.eGet(containmentRef);
                    if (containmentRef.getUpperBound() == -1 || instances.size() < containmentRef.getUpperBound()) {
                        getNonRecursiveMetaDataChildren(containmentRef.getEReferenceType(), containmentRef,
                                includeSuperStructuralFeatures, includeAbstractClasses);
                    }
                    if (!instances.isEmpty()) {
                        // generate children from instances
                        for (Object object : instances) {
                            EObject eobject = (EObject) object;
                            Feature newFeature = FmFactory.eINSTANCE.createFeatureWithoutChildren(eobject.eClass(), eobject, null,
                                    containmentRef, 1, 1);
                            newFeature.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
                            children.add(newFeature);
                        }
                        return;
                    }
                }
            } else {
                // does not have instance, so the reference type and all its subtypes are expanded
                getPossiblyRecursiveMetaDataChildren(containmentRef.getEReferenceType(), containmentRef, includeSuperStructuralFeatures,
                        includeAbstractClasses);
            }
        }
    }

    /**
     * Just a wrapper that does not add anything more than just add from derived feature group. The subTypeList that is obtained from
     * EcoreFmUtil, by getting all the subtype of the parent classOfReference, should be accurate and not too many.
     * @param classOfreference
     * @param ref
     */
    protected void getNonRecursiveMetaDataChildren(EClass classOfreference, EReference ref, boolean includeSuperStructuralFeatures,
            boolean includeAbstractClasses) {
        EList subTypeList = EcoreFmUtil.getInstance().getSubTypeList(classOfreference);
        if (includeAbstractClasses || (!classOfreference.isAbstract())) {
            children.add(FmFactory.eINSTANCE.createFeatureWithChildren(classOfreference, null, ref, ref, ref.getLowerBound(),
                    ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
        }
        // union of subTypeList + classOfreference
        for (Object subTypeToAdd : subTypeList) {
            if (subTypeToAdd instanceof EClass) {
                if (includeAbstractClasses || (!((EClass) subTypeToAdd).isAbstract())) {
                    children.add(FmFactory.eINSTANCE.createFeatureWithChildren((EClass) subTypeToAdd, null, null, ref, ref.getLowerBound(),
                            ref.getUpperBound(), includeSuperStructuralFeatures, includeAbstractClasses));
                }
            }
        }
    }

    protected void getPossiblyRecursiveMetaDataChildren(EClass classOfreference, EReference ref, boolean includeSuperStructuralFeatures,
            boolean includeAbstractClasses) {
        EList subTypeList = EcoreFmUtil.getInstance().getSubTypeList(classOfreference);
        if (includeAbstractClasses || (!classOfreference.isAbstract())) {
            Feature feature = FmFactory.eINSTANCE.createFeatureWithoutChildren(classOfreference, null, null, ref, ref.getLowerBound(),
                    ref.getUpperBound());
            children.add(feature);
            feature.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
        }
        // union of subTypeList + classOfreference
        for (Object subTypeToAdd : subTypeList) {
            if (subTypeToAdd instanceof EClass) {
                if (includeAbstractClasses || (!((EClass) subTypeToAdd).isAbstract())) {
                    Feature feature = FmFactory.eINSTANCE.createFeatureWithoutChildren((EClass) subTypeToAdd, null, null, ref,
                            ref.getLowerBound(), ref.getUpperBound());
                    children.add(feature);
                    feature.updateChildren(includeSuperStructuralFeatures, includeAbstractClasses);
                }
            }
        }
    }

    /**
     * Returns true if objectInQuestion is a containment EReference that does not contain its own container type, whose
     * reference type has subtypes, and whose upper bound is not unbounded.
     * @param objectInQuestion
     * @return whether the reference forms a derived feature group
     */
    public boolean isObjectADerivedFeatureGroup(Object objectInQuestion) {
        if (!(objectInQuestion instanceof EReference)) {
            return false;
        }
        EReference referenceFeature = ((EReference) objectInQuestion);
        if (!referenceFeature.isContainment()) {
            return false;
        }
        if (referenceFeature.eContainer().equals(referenceFeature.getEType())) {
            // self contained case
            return false;
        }
        // without subtypes there is nothing to group
        if (EcoreFmUtil.getInstance().getSubTypeList(referenceFeature.getEReferenceType()).isEmpty()) {
            return false;
        }
        // check bounds
        if (referenceFeature.getUpperBound() == -1) {
            // no need to worry about bounds if it is ~
            return false;
        }
        return true;
    }

    /**
     * Returns true if objectInQuestion is EClass and with EAnnotation with source feature groups. The interface allows for
     * definition and selection on name value pairs, which at this stage do not exist. So we just assume everything with the
     * annotation in question e.getSource().equals("featureGroup") to be true 
     * @param objectInQuestion
     * @return whether the class carries the feature group annotation
     */
    public boolean isObjectAnAnnoatedFeatureGroup(Object objectInQuestion) {
        if (!(objectInQuestion instanceof EClass)) {
            return false;
        }
        EClass eClass = ((EClass) objectInQuestion);
        if (eClass.getEAnnotation("featureGroup") == null) {
            return false;
        }
        // I am not checking the additional name/value Fields here
        return true;
    }

} //NodeImpl
