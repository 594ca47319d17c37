package com.ss.android.application.social;

/**
 * Told when the sign-in page opened by TopBuzzSignInActivity.start closes, signed in or not.
 */
public interface SignInCallback {
    void onFinish();
}
