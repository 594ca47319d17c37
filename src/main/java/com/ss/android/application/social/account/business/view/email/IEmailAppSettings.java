/*
 * Declares two string settings for email login under the email_login_appsettings storage key,
 * implemented by IEmailAppSettings$$Impl.
 */
package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "email_login_appsettings")
public interface IEmailAppSettings extends ISettings {
  String getAgeGateDate();

  String getEmailActivateAddress();
}
