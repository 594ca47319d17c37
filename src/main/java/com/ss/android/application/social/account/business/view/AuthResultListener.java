/*
 * Receives an authentication outcome: a success flag, a message resource id and the resulting
 * login details.
 */
package com.ss.android.application.social.account.business.view;

import com.ss.android.application.social.account.business.model.LoginInfo;

public interface AuthResultListener {
    void onAuthResult(boolean result, int messageId, LoginInfo loginInfo);
}
