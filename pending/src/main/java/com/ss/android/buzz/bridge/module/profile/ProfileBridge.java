package com.ss.android.buzz.bridge.module.profile;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

/**
 * bridge for buzz profile
 */
public abstract class ProfileBridge {

    /**
     * refresh the profile of the given user
     *
     * @param userId user id
     */
    @c(a = "profile.refreshProfile", c = "ASYNC")
    public abstract void enterActivity(@b_2 d context
            , @com.bytedance.sdk.bridge.a.d(a = "userId") String userId);

}
