package com.ss.android.application.social;

/**
 * The signed-in user and the platform the user signed in with, as reported with a profile edit.
 */
public class UserPlatformInfo {
    public String platform;
    public long userid;
}
