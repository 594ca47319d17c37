package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "email_login")
public interface IEmailLocalSettings extends ILocalSettings {
	/**
	 * Returns an empty string when no account has been stored.
	 */
	String getEmailAccount();

	void setEmailAccount(String str);

}
