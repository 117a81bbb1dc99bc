/*
 * Replacement of the feature-model tool's API (fmp), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier. A feature group: of its child features, between min and max are selected
 * with their parent.
 */
package fmp;

public interface FeatureGroup extends Node {

} // FeatureGroup
