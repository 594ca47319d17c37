/*
 * Exposes player settings to the video framework through the a_2 binding that ServiceBinding
 * registers. Both methods look up PlayerSettings from ServiceFactory on every call, with no
 * caching, so results follow whatever the settings service currently returns.
 */
package com.ss.android.buzz.video;

import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.ttvideoframework.c.a_2;

@ServiceBinding(value = a_2.class)
public final class VideoPlayerSettingsProvider implements a_2 {

    @Override
    public boolean a() {
        PlayerSettings playerSettings = ServiceFactory.getService(PlayerSettings.class);
        return playerSettings.getSettingsSource().isEnabled();
    }

    @Override
    public com.ss.ttvideoframework.a_2 b() {
        PlayerSettings playerSettings = ServiceFactory.getService(PlayerSettings.class);
        VideoWatermarkConfig config = playerSettings.getSourceProvider();
        if (config != null) {
            boolean isEnable = config.isEnable();
            double v1 = config.getInitialWaterMark1();
            double v2 = config.getInitialWaterMark2();
            double v3 = config.getFactor1();
            double v4 = config.getFactor2();
            int wmExpType = config.getWaterMarkExpType();
            double wmMax = config.getWaterMarkMax();
            double startWmNonPlayLocal = config.getStartWaterMarkNonPreload();
            double startWmPlayLocal = config.getStartWaterMarkPreload();
            int continuousBufferMills = config.getMaxBufferingMills();
            int playerOptionCache = config.getPlayerOptionCache();
            // Arguments are positional. The preload start mark is passed before the non-preload
            // one, the reverse of the order they are read above, so reordering either side quietly
            // swaps the values.
            return new com.ss.ttvideoframework.a_2(isEnable, v1, v2, v3, v4, wmExpType, wmMax, startWmPlayLocal, startWmNonPlayLocal, continuousBufferMills, playerOptionCache);
        }
        // A missing watermark config yields null, so callers of b must handle that case.
        return null;

    }
}
