package ca.galdanex.gp.ecore.fmp.configuration.provider;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

//stub for the ContentProvider of the configuration view, to fool the framework to see
//the root feature as the children of a virtual root object
public class ViewRootItemProvider implements IItemLabelProvider, ITreeItemContentProvider{
	
	/**
	 * The single element shown as the top-level item of the view.
	 */
	private Object child;
	
	public ViewRootItemProvider(Object child){
		this.child = child;
	}

	public Object getImage(Object object) {
		return null;
	}

	public String getText(Object object) {
		return "";
	}

	/**
	 * Whatever object is passed in, the only child is the wrapped element, so the view shows
	 * exactly one root.
	 */
	public Collection getChildren(Object object) {
		return Collections.singletonList(child);
	}

	public Object getParent(Object object) {
		return null;
	}

	public boolean hasChildren(Object object) {
		// Always true, which matches the single child that getChildren always returns.
		return true;
	}

	public Collection getElements(Object object) {
		return getChildren(object);
	}

}
