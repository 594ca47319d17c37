/*
 * Singleton settings model stored under "inviter_model" that keeps invite data: inviter id, mobile
 * id, inviter JSON, the time the install invite dialog was shown and two shown-flags. Each
 * preference is a static field built as an inner-class instance of INSTANCE, so the order of the
 * static declarations matters.
 */
package com.ss.android.buzz.invite;

import com.ss.android.framework.settings.SettingsModel;

/**
 * 用于存储用户的邀请信息 id 登等
 */
public final class InvitePrefs extends SettingsModel {

  /**
   * Must stay above the preferences: they are created with INSTANCE.new, and if INSTANCE were
   * declared later it would still be null during class initialisation, throwing
   * NullPointerException.
   */
  public static final InvitePrefs INSTANCE = new InvitePrefs();

  /**
   * Defaults to the empty string until a value is stored.
   */
  public static final StringPreference inviterUserId = INSTANCE.new StringPreference("inviter_user_id", "");

  /**
   * Reads the static field through INSTANCE; it is the same object as InvitePrefs.inviterUserId.
   */
  public final StringPreference getInviterUserId() {
    return INSTANCE.inviterUserId;
  }

  /**
   * 弹出首次安装邀请的时间
   */
  public static final LongPreference inviteDialogShowTime = INSTANCE.new LongPreference("invite_dialog_show_time", Long.valueOf(0L));

  /**
   * 邀请人弹窗是否展示过
   */

  public static final BooleanPreference inviterDialogShowed = INSTANCE.new BooleanPreference("inviter_dialog_showed", Boolean.valueOf(false));

  /**
   * 受邀人弹窗是否展示过
   */
  public static final BooleanPreference refererDialogShowed = INSTANCE.new BooleanPreference("referer_dialog_showed", Boolean.valueOf(false));


  public static final StringPreference userMobileId = INSTANCE.new StringPreference("user_mobile_id", "");
  public final StringPreference getUserMobileId() {
    return INSTANCE.userMobileId;
  }


  /**
   * 邀请人信息的 json string
   */
  public static final StringPreference inviterJsonString = INSTANCE.new StringPreference("inviter_json_string", "");

  /**
   * Version is fixed at 0 and setVersion below ignores its input.
   */
  @Override
  public int getVersion() {
    return 0;
  }

  @Override
  public void setVersion(int version) {
  }

  @Override
  public String getPrefName() {
    return "inviter_model";
  }
}
