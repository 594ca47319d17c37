package com.bytedance.i18n.session.region

/**
 * Region keys as FeatureGate.getRegion gives them.
 */
object Region {
    /**
     * The key a region provider gives where the rewards features (Polaris, LuckyCat) may not run.
     */
    const val RESTRICTED = "restricted"
}
