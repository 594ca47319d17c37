package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.h;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IEmailLocalSettings$$Impl implements IEmailLocalSettings {

	public static final Gson GSON = new Gson();

	public h mStorage;

	@Override
	public String getEmailAccount() {
		// Returns an empty string when storage is null or holds no account.
		return mStorage != null && mStorage.e("email_account") ? mStorage.a("email_account") : "";
	}

	@Override
	public void setEmailAccount(String str) {
		// With null storage, the value is dropped without any error.
		if(mStorage != null) {
			mStorage.a("email_account", str);
			// a() runs after every single write.
			mStorage.a();
		}
	}

	public IEmailLocalSettings$$Impl(h manager) {
		this.mStorage = manager;
	}

	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

	public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
		@Override
		public <T> T a(Class<T> cls) {
			return null;
		}
	};

}
