/*
 * Reads and writes the saved email account through a settings Storage passed in at construction.
 * Without a storage, reads return an empty string and writes are dropped.
 */
package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IEmailLocalSettings$$Impl implements IEmailLocalSettings {

	public static final Gson GSON = new Gson();

	public Storage mStorage;

	@Override
	public String getEmailAccount() {
		// A stored empty string and a missing key read the same, so callers cannot tell them
		// apart.
		return mStorage != null && mStorage.contains("email_account") ? mStorage.getString("email_account") : "";
	}

	@Override
	public void setEmailAccount(String emailAccount) {
		if(mStorage != null) {
			mStorage.putString("email_account", emailAccount);
			// apply() runs after every single write.
			mStorage.apply();
		}
	}

	public IEmailLocalSettings$$Impl(Storage manager) {
		this.mStorage = manager;
	}

	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

	public final InstanceCreator mInstanceCreator = new InstanceCreator() {
		@Override
		public <T> T create(Class<T> cls) {
			return null;
		}
	};

}
