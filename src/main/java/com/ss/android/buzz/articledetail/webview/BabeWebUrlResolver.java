/*
 * Chooses the file URL of the babe-transcode HTML template. It uses the copy bundled in the app
 * assets, or the copy in the babe-transcode Gecko channel once both that channel and
 * helo_babe_library are ready.
 */
package com.ss.android.buzz.articledetail.webview;

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.gecko.GeckoPathResolver;

public final class BabeWebUrlResolver {
    public static final BabeWebUrlResolver INSTANCE = new BabeWebUrlResolver();

    /**
     * True only when the global asset-template flag is on and the remote template setting is off.
     */
    private final boolean useAssetTemplate() {
        return GlobalState.assetTemplateEnabled && !ServiceFactory.getService(LegacyTopicSettings.class).isRemoteTemplateEnabled();
    }

    /**
     * Both resources must be ready; if either one is missing, the bundled asset is used.
     */
    public final boolean isGeckoTemplateReady() {
        return new GeckoPathResolver().isResourceReady("babe-transcode") && new GeckoPathResolver().isResourceReady("helo_babe_library");
    }

    public static String getTemplateUrl$default(BabeWebUrlResolver resolver, boolean forceAsset, int mask, Object superTarget) {
        // Bit value 1 in mask marks forceAsset omitted, defaulting it to false.
        if ((mask & 1) != 0) {
            forceAsset = false;
        }
        return resolver.getTemplateUrl(forceAsset);
    }

    public final String getTemplateUrl(boolean forceAsset) {
        if (forceAsset || useAssetTemplate() || !isGeckoTemplateReady()) {
            return "file:///android_asset/babe-transcode/html/index.html";
        }
        return "file://" + new GeckoPathResolver().getChannelPath("babe-transcode") + "/html/index.html";
    }
}
