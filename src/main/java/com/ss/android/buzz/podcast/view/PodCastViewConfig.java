/*
 * Holds the podcast icon size, 56 dp converted to pixels and cast to int once, when the holder
 * class loads. It is reachable through the interface's shared holder constant.
 */
package com.ss.android.buzz.podcast.view;

import com.ss.android.uilib.util.DimenUtils;

public interface PodCastViewConfig {
    PodCastViewConfigHolder holder = PodCastViewConfigHolder.instance;

    final class PodCastViewConfigHolder {
        public static final PodCastViewConfigHolder instance = new PodCastViewConfigHolder();

        public static final int iconSize = (int) DimenUtils.dpToPx(56);


        public final int getIconSize() {

            return iconSize;
        }

    }
}
