/*
 * Holds the profile tab keys and a profile code as compile-time constants, plus a profile-info key
 * that the static initializer sets.
 */
package com.ss.android.buzz.constants;

public final class ProfileConstants {

  public static final ProfileConstants INSTANCE;

  public static final String POST_TAB = "post";

  public static final String BUZZ_QA_TAB = "buzz_qa";

  public static final String SAVED_TAB = "saved";

  public static final String FOLLOWING_TAB = "following";

  public static final int PROFILE_CODE = 123;

  /**
   * Not final, so code can reassign it at run time; getProfileInfoKey returns whatever value it
   * holds at call time.
   */
  public static String PROFILE_INFO_KEY;

  public final String getProfileInfoKey() {
    return PROFILE_INFO_KEY;
  }

  static {
    ProfileConstants profileConstants = new ProfileConstants();
    INSTANCE = profileConstants;
    PROFILE_INFO_KEY = "key_profile_info";
  }

}
