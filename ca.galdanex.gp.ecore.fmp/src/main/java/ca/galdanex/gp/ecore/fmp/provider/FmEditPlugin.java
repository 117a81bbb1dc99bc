package ca.galdanex.gp.ecore.fmp.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.provider.EcoreEditPlugin;

/**
 * The edit plug-in of the feature model views: its resource locator serves the strings of
 * plugin.properties and the images of icons/ to the item providers and actions.
 */
public final class FmEditPlugin extends EMFPlugin {

	public static final FmEditPlugin INSTANCE = new FmEditPlugin();

	private static Implementation plugin;

	public FmEditPlugin() {
		super(new ResourceLocator[] { EcoreEditPlugin.INSTANCE });
	}

	public ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	public static Implementation getPlugin() {
		return plugin;
	}

	/**
	 * The bundle activator.
	 */
	public static class Implementation extends EclipsePlugin {

		public Implementation() {
			super();
			plugin = this;
		}
	}
}
