/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. Node of a feature model: min, max and the contained children.
 */
package fmp.impl;

import fmp.FmpPackage;
import fmp.Node;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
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
        return FmpPackage.Literals.NODE;
    }

    /**
     * @generated
     */
    protected static final int MIN_EDEFAULT = 0;

    /**
     * @generated
     */
    protected int min = MIN_EDEFAULT;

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
            eNotify(new ENotificationImpl(this, Notification.SET, FmpPackage.NODE__MIN, oldMin, min));
        }
    }

    /**
     * @generated
     */
    protected static final int MAX_EDEFAULT = 1;

    /**
     * @generated
     */
    protected int max = MAX_EDEFAULT;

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
            eNotify(new ENotificationImpl(this, Notification.SET, FmpPackage.NODE__MAX, oldMax, max));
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
            children = new EObjectContainmentEList(Node.class, this, FmpPackage.NODE__CHILDREN);
        }
        return children;
    }

    /**
     * @generated
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case FmpPackage.NODE__CHILDREN:
            return ((InternalEList) getChildren()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * @generated
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case FmpPackage.NODE__MIN:
            return Integer.valueOf(getMin());
        case FmpPackage.NODE__MAX:
            return Integer.valueOf(getMax());
        case FmpPackage.NODE__CHILDREN:
            return getChildren();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * @generated
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case FmpPackage.NODE__MIN:
            setMin(((Integer) newValue).intValue());
            return;
        case FmpPackage.NODE__MAX:
            setMax(((Integer) newValue).intValue());
            return;
        case FmpPackage.NODE__CHILDREN:
            getChildren().clear();
            getChildren().addAll((Collection) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * @generated
     */
    public void eUnset(int featureID) {
        switch (featureID) {
        case FmpPackage.NODE__MIN:
            setMin(MIN_EDEFAULT);
            return;
        case FmpPackage.NODE__MAX:
            setMax(MAX_EDEFAULT);
            return;
        case FmpPackage.NODE__CHILDREN:
            getChildren().clear();
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * @generated
     */
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case FmpPackage.NODE__MIN:
            return min != MIN_EDEFAULT;
        case FmpPackage.NODE__MAX:
            return max != MAX_EDEFAULT;
        case FmpPackage.NODE__CHILDREN:
            return children != null && !children.isEmpty();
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

}
