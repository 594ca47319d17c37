/*
 * A Runnable for a worker thread: it POSTs the invite code as JSON to the invite_code/upload path
 * of the API URL and reports the outcome to an optional callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import com.bytedance.ug.sdk.luckycat.api.callback.InviteUploadCallback;
import com.bytedance.ug.sdk.luckycat.api.model.InviteRewardModel;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import org.json.JSONObject;

/**
 * Uploads the invite code found on the clipboard ({"invite_code": code}).
 */
public class InviteUploadRequest extends BaseRequest {
    private final String inviteCode;
    private final InviteUploadCallback callback;

    public InviteUploadRequest(String inviteCode, InviteUploadCallback callback) {
        this.inviteCode = inviteCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("invite_code", inviteCode);
            // Any error, whether from building the body, from the network or from a non-zero
            // err_no, lands in the catch. The answer's data is not read, and success passes a new
            // empty InviteRewardModel.
            call(LuckyCatManager.getInstance().getApiUrl() + "invite_code/upload", body);
            if (callback != null) {
                callback.onSuccess(new InviteRewardModel());
            }
        } catch (Throwable t) {
            if (callback != null) {
                // The code is the server's err_no for a server error and -1 for anything else.
                callback.onError(codeOf(t), t.getMessage());
            }
        }
    }
}
