package ca.galdanex.gp.ecore.fmp.configuration.provider;

import org.eclipse.emf.common.notify.Adapter;

/**
 * The factory of the configuration view: it adapts the feature model's Features and
 * FeatureGroups to the configuration item providers, and otherwise works as the feature model
 * view's factory.
 */
public class FmItemProviderAdapterFactory extends ca.galdanex.gp.ecore.fmp.modeling.provider.FmItemProviderAdapterFactory {

	protected FeatureItemProvider configurationFeatureItemProvider;

	protected FeatureGroupItemProvider configurationFeatureGroupItemProvider;

	@Override
	public Adapter createFeatureAdapter() {
		if (configurationFeatureItemProvider == null) {
			configurationFeatureItemProvider = new FeatureItemProvider(this);
		}
		return configurationFeatureItemProvider;
	}

	@Override
	public Adapter createFeatureGroupAdapter() {
		if (configurationFeatureGroupItemProvider == null) {
			configurationFeatureGroupItemProvider = new FeatureGroupItemProvider(this);
		}
		return configurationFeatureGroupItemProvider;
	}

	@Override
	public void dispose() {
		if (configurationFeatureItemProvider != null) configurationFeatureItemProvider.dispose();
		if (configurationFeatureGroupItemProvider != null) configurationFeatureGroupItemProvider.dispose();
	}
}
