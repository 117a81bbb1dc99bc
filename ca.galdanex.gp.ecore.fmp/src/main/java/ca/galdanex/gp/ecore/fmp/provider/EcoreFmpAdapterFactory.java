package ca.galdanex.gp.ecore.fmp.provider;

import ca.galdanex.gp.ecore.fmp.modeling.provider.EPackageItemProvider;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.provider.EcoreItemProviderAdapterFactory;

/**
 * The factory of the Ecore item providers for the feature model view: an
 * {@link org.eclipse.emf.ecore.EPackage} is adapted to the feature model's
 * {@link EPackageItemProvider}, whose children are the package's root features; every other
 * Ecore object gets the item provider that Ecore itself gives it.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 */
public class EcoreFmpAdapterFactory extends EcoreItemProviderAdapterFactory {

	/**
	 * This constructs an instance.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public EcoreFmpAdapterFactory() {
		super();
	}

	/**
	 * This creates the one adapter used for all {@link org.eclipse.emf.ecore.EPackage} instances.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public Adapter createEPackageAdapter() {
		if (ePackageItemProvider == null) {
			ePackageItemProvider = new EPackageItemProvider(this);
		}

		return ePackageItemProvider;
	}
}
