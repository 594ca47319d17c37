/*
 * Bound as the RewardLoginProvider service. Both methods return a newly constructed default config
 * object on each call and read no stored setting.
 */
package com.ss.android.buzz.uggather.reward;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;

@ServiceBinding(RewardLoginProvider.class)
public final class RewardLoginProviderImpl implements RewardLoginProvider {
	@Override
	public RewardConfigs.RewardPageConfig getRewardLoginConfig() {
		return new RewardConfigs.RewardPageConfig();
	}

	@Override
	public RewardConfigs.RewardLoginBgConfig getRewardLoginState() {
		return new RewardConfigs.RewardLoginBgConfig();
	}
}
