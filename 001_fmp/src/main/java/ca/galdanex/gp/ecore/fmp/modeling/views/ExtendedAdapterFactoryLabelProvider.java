package ca.galdanex.gp.ecore.fmp.modeling.views;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.PlatformUI;

/**
 * A special AdapterFactoryLabelProvider that gives the correct colours
 * to the items
 */
public class ExtendedAdapterFactoryLabelProvider extends
		AdapterFactoryLabelProvider implements IColorProvider {

	public ExtendedAdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This implements {@link IColorProvider#getBackground}.
	 */

	public Color getBackground(Object element) {
		return null;
	}

    /**
     * This implements {@link IColorProvider#getForeground}.
     */
    public Color getForeground(Object element) 
    {
    	IColorProvider itemLabelProvider = (IColorProvider)adapterFactory.adapt(element, IColorProvider.class);
        // Elements whose item provider gives no colour are shown in grey (128,128,128). A new
        // Color is created on every call.
        return itemLabelProvider != null ? itemLabelProvider.getForeground(element) : new Color(PlatformUI.getWorkbench().getDisplay(), new RGB(128,128,128));
    }

}
