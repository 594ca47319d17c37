/*
 * Declares an account-manager contract covering session clearing, account-state reset and
 * per-platform account checks and removal. It also covers handling a LoginInfo result, getting the
 * access token and per-platform sync state, and listing users as a List or an array. Persistence
 * goes through SharedPreferences, loading from preferences and saving to an editor.
 */
package com.ss.android.application.app.spipe;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.buzz.login.LoginUserInfo;
import com.ss.android.coremodel.CorePlatformModel;

import java.util.List;

public interface SpipeAccountManager {
    void clearSession();

    /**
     * The refresh and notify flags travel with the LoginInfo, and the boolean result reports the
     * outcome.
     */
    boolean handleAccountResult(boolean refresh, LoginInfo loginInfo, boolean notify);

    boolean hasPlatformAccount(String platform);

    void initWithContext(String name, Context context);

    void loadFromPreferences(SharedPreferences sharedPreferences);

    String getAccessToken();

    int getSyncState(boolean refresh, String platform);

    CorePlatformModel getCurrentUser();

    List<CorePlatformModel> getUserList();

    CorePlatformModel[] getUsers();

    void registerLoginCallback(LoginUserInfo loginUserInfo);

    void resetAccountState();

    void saveToEditor(SharedPreferences.Editor editor);

    boolean removeAccount(String platform);
}
