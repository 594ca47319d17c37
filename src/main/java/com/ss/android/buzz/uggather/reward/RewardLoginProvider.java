/*
 * Contract for getting the reward login page configuration and the reward login background state.
 */
package com.ss.android.buzz.uggather.reward;

import com.ss.android.buzz.ug.diwali.config.RewardConfigs;

public interface RewardLoginProvider {
	RewardConfigs.RewardPageConfig getRewardLoginConfig();

	RewardConfigs.RewardLoginBgConfig getRewardLoginState();
}
