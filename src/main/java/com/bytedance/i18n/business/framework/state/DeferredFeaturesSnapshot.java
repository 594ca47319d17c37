/*
 * Gson-mapped record of two feature-name sets and a version code.
 */
package com.bytedance.i18n.business.framework.state;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class DeferredFeaturesSnapshot {
    @SerializedName("deferred_installed_features")
    public Set<String> mDeferredInstalledFeatures = new HashSet();
    @SerializedName("uninstalled_legacy_features")
    public Set<String> mUnInstalledLegacyFeatures = new HashSet();
    /**
     * When the JSON omits a field, the default stays: -1 for the version, and empty sets rather
     * than null.
     */
    @SerializedName("versionCode")
    public int mVersionCode = -1;
}
