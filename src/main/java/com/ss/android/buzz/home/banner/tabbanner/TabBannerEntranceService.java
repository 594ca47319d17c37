/*
 * Registers itself as a RewardTask service binding and adds no members of its own.
 */
package com.ss.android.buzz.home.banner.tabbanner;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.ug.layout.RewardTask;

@ServiceBinding(RewardTask.class)
public final class TabBannerEntranceService implements RewardTask {
}
