package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.InviteRewardModel;

/**
 * Told how uploading an invite code ended: the reward it earned, or the error.
 */
public interface InviteUploadCallback {
    void onSuccess(InviteRewardModel inviteRewardModel);

    void onError(int code, String errorMsg);
}
