/*
 * Gson-mapped feature-name set plus version code. Its fields have no defaults, so the set is null
 * when the JSON omits it.
 */
package com.bytedance.i18n.business.framework.state;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class InstalledFeaturesSnapshot {
    @SerializedName("installed_features")
    public Set<String> mInstalledFeatures;
    @SerializedName("versionCode")
    public int mVersionCode;
}
