package com.ss.android.application.social.account.profile.view;

/**
 * Told when the user's profile edits were saved; accountPage names where the edit was entered from.
 */
public interface ProfileModifyListener {
    void onProfileModified(String accountPage);
}
