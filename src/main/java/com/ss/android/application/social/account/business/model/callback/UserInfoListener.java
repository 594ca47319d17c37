/*
 * Listener contract: success delivers both LoginUserInfo and LoginInfo, and failure delivers an
 * integer error code.
 */
package com.ss.android.application.social.account.business.model.callback;

import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.buzz.login.LoginUserInfo;

public interface UserInfoListener {
    void onSuccess(LoginUserInfo loginUserInfo, LoginInfo loginInfo);

    void onError(int error);
}
