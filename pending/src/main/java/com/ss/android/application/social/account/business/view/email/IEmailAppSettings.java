package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/**
 * Values are read under the "email_login_appsettings" settings key; both getters return strings.
 */
@com.bytedance.news.common.settings.api.annotation.a_2(a = "email_login_appsettings")
public interface IEmailAppSettings extends ISettings {
  String getAgeGateDate();

  String getEmailActivateAddress();
}
