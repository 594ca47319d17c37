/*
 * Declares a locally stored email account under the email_login storage key, read and written
 * through IEmailLocalSettings$$Impl.
 */
package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

@SettingsConfig(storageKey = "email_login")
public interface IEmailLocalSettings extends ILocalSettings {
	String getEmailAccount();

	void setEmailAccount(String emailAccount);

}
