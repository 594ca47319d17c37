/*
 * Empty class bound through ServiceBinding as a RewardMarker implementation, with no members of
 * its own.
 */
package com.ss.android.buzz.uggather.ug.guide;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.uggather.reward.RewardMarker;

@ServiceBinding(value = RewardMarker.class)
public final class DownloadGuideMarker implements RewardMarker {
}
