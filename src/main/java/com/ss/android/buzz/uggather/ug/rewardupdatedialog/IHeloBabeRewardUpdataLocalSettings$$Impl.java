/*
 * Implements the reward update local settings on a Storage passed to the constructor. It keeps two
 * booleans that record whether the logged-in and logged-out reward update dialogs were shown.
 * Reads return false when the storage is null or the key is absent. Writes are dropped when the
 * storage is null; otherwise each write calls apply right after its put.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IHeloBabeRewardUpdataLocalSettings$$Impl implements IHeloBabeRewardUpdataLocalSettings {
	public Storage mStorage;
	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
	public static final Gson GSON = new Gson();
	public final InstanceCreator mInstanceCreator = new InstanceCreator() {
		@Override
		public <T> T create(Class<T> type) {
			return null;
		}
	};

	@Override
	public boolean getLogInRewardUpdateShownResult() {
		// The contains check makes an unset key read as false, so before the first setter call
		// this returns false.
		return this.mStorage == null ? false : (this.mStorage.contains("log_in_dialog_has_show") ? this.mStorage.getBoolean("log_in_dialog_has_show") : false);
	}

	@Override
	public boolean getLogOutRewardUpdateShownResult() {
		return this.mStorage == null ? false : (this.mStorage.contains("log_out_dialog_has_show") ? this.mStorage.getBoolean("log_out_dialog_has_show") : false);
	}

	@Override
	public void setLogInRewardUpdateShownResult(boolean newValue) {
		if (this.mStorage != null) {
			this.mStorage.putBoolean("log_in_dialog_has_show", newValue);
			this.mStorage.apply();
		}

	}

	@Override
	public void setLogOutRewardUpdateShownResult(boolean newValue) {
		if (this.mStorage != null) {
			this.mStorage.putBoolean("log_out_dialog_has_show", newValue);
			this.mStorage.apply();
		}

	}

	public IHeloBabeRewardUpdataLocalSettings$$Impl(Storage storage) {
		this.mStorage = storage;
	}
}
