/*
 * Turns a resolution label such as "720p" into its leading number, returning -1 when the label is
 * missing or has no number before the p; one shared instance is created lazily.
 */
package com.ss.android.application.article.video;

import com.ss.android.application.article.video.api.BitrateSelector;
import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.utils.kit.string.StringUtils;

public class DefaultResolutionParser implements BitrateSelector {

    public static final String TAG = "y";

    public static volatile DefaultResolutionParser sInstance = null;
    public boolean enabled = false;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see only a
     * fully built instance, and the second check stops two threads from both creating one.
     */
    public static DefaultResolutionParser getInstance() {
        if (sInstance == null) {
            synchronized (DefaultResolutionParser.class) {
                if (sInstance == null) {
                    sInstance = new DefaultResolutionParser();
                }
            }
        }

        return sInstance;
    }

    @Override
    public int selectBitrate(BitrateInfo info) {
        if (info == null || StringUtils.isEmpty(info.getText())) {
            return -1;
        }

        // the number before 'p' or 'P', e.g. "720p"
        String bitrateText = info.getText();
        // Lowercase is tried first, so "720p" gives pPosition 3 and the uppercase search only runs
        // when there is no lowercase p.
        int pPosition = bitrateText.indexOf(112);
        if (pPosition < 0) {
            pPosition = bitrateText.indexOf(80);
        }

        int bitrateValue = -1;
        try {
            // Trace: "720p" gives substring(0, 3) = "720", so 720. "HD" has no p, so substring(0,
            // -1) throws. "p720" gives an empty prefix that fails to parse. Both leave -1.
            bitrateValue = Integer.valueOf(info.getText().substring(0, pPosition));
        } catch (Exception e) {

        }
        return bitrateValue;
    }

}
