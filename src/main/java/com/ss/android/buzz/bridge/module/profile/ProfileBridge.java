package com.ss.android.buzz.bridge.module.profile;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * bridge for buzz profile
 */
public abstract class ProfileBridge {

    /**
     * refresh the profile of the given user
     *
     * @param userId user id
     */
    @BridgeMethodAnnotation(value = "profile.refreshProfile", sync = "ASYNC")
    public abstract void enterActivity(@BridgeContextAnnotation BridgeContext context
            , @BridgeParamAnnotation(value = "userId") String userId);

}
