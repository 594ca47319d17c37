/*
 * Local settings contract stored under the helo_babe_reward_update key, with a getter and setter
 * for whether the logged-in and logged-out reward update dialogs have been shown.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

@SettingsConfig(
		storageKey = "helo_babe_reward_update"
)
public interface IHeloBabeRewardUpdataLocalSettings extends ILocalSettings {
	boolean getLogInRewardUpdateShownResult();

	void setLogInRewardUpdateShownResult(boolean shown);

	boolean getLogOutRewardUpdateShownResult();

	void setLogOutRewardUpdateShownResult(boolean shown);
}
