/*
 * Registered as a DiwaliCallback through ServiceBinding. When the Diwali completion callback
 * fires, it asks the reward login image downloader to fetch reward images with the application
 * context.
 */
package com.ss.android.buzz.ug.rewardlogin.diwali;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.buzz.ug.diwali.DiwaliCallback;
import com.ss.android.buzz.ug.rewardlogin.RewardLoginImageDownloader;

@ServiceBinding(value = DiwaliCallback.class)
public final class RewardLoginDiwaliHook implements DiwaliCallback {
	@Override
	public void onDiwaliComplete() {
		RewardLoginImageDownloader.INSTANCE.downloadRewardImages((Context) BaseApplication.Companion.getInstance());
	}
}
