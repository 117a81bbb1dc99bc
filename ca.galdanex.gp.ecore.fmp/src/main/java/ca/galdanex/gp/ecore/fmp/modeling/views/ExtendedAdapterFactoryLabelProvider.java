package ca.galdanex.gp.ecore.fmp.modeling.views;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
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
    	IColorProvider colorProvider = (IColorProvider)adapterFactory.adapt(element, IColorProvider.class);
        // Elements whose item provider gives no colour are shown in the display's dark grey
        // (128,128,128), a system colour, so no new Color is made on each call.
        return colorProvider != null ? colorProvider.getForeground(element) : PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
    }

}
