/*
 * Presents an Ecore package in a tree as a name label and a list of root feature nodes.
 * getChildren asks the shared EcoreFmUtil instance for the package's root classes and wraps each
 * one in a newly created feature. The package node reports no parent, always claims to have
 * children, and returns null elements.
 */
package ca.galdanex.gp.ecore.fmp.modeling.provider;

import ca.galdanex.gp.fm.FmFactory;
import ca.galdanex.gp.fm.util.EcoreFmUtil;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This is the item provider adapter for a {@link org.eclipse.emf.ecore.EPackage} object.
 */
public class EPackageItemProvider
  extends org.eclipse.emf.ecore.provider.EPackageItemProvider
  implements
    IItemLabelProvider,
    ITreeItemContentProvider {
	public EPackageItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public Object getImage(Object object) {
		// The icon comes from the EMF Ecore edit plugin, not from this plugin's resource locator.
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"org.eclipse.emf.ecore.edit", //$NON-NLS-1$
				"icons/full/obj16/EPackage.gif"); //$NON-NLS-1$

	}
	public String getText(Object object) {
		if (object instanceof EPackage) {
			return (((EPackage) object).getName() == null ? "<unnamed>" : ((EPackage) object)
					.getName());
		}
		return ""; //$NON-NLS-1$
	}

	public Collection getChildren(Object object) {
		BasicEList returnList = new BasicEList();
		if (object instanceof EPackage) {
			// The shared utility's reference list is cleared before root classes are gathered, so
			// each call starts from an emptied list.
			EcoreFmUtil.getInstance().resetReferenceList();
			for (EClass root : EcoreFmUtil.getInstance()
					.getRootFeaturesList((EPackage) object)) {
				// New feature objects are built on every call, so repeated calls return distinct
				// nodes.
				returnList.add(FmFactory.eINSTANCE.createFeatureWithChildren(root,
						null, null, null, 1, 1, false, true));
			}
			return returnList;
		}
		return returnList;
	}
	
	public Object getParent(Object object) {
		return null;
	}
	
	public boolean hasChildren(Object object) {
		// A package with no root classes still answers true, and expanding it shows nothing.
		return true;
	}

	public Collection getElements(Object object) {
		return null;
	}
	
}
