/*
 * Tracks one invite code per install: it reads an invite code from the clipboard, uploads it once
 * and optionally shows a reward popup afterwards. The singleton loads its state from
 * LuckyCatSettings at construction, and if the code was already uploaded it also skips loading the
 * enabled flag. checkFission fills inviteCode from the clipboard and caches it in
 * ProductConfigStore, and uploadInviteCode sends it and persists the uploaded flag on success. The
 * uploaded and uploading flags are written from the request callback as well as the caller's
 * thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.fission;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.InviteUploadCallback;
import com.bytedance.ug.sdk.luckycat.api.view.PopupConfig;
import com.bytedance.ug.sdk.luckycat.api.model.InviteRewardModel;
import com.bytedance.ug.sdk.luckycat.impl.core.ActivityTracker;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatSettings;
import com.bytedance.ug.sdk.luckycat.impl.network.request.InviteUploadRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.model.EventReporter;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;
import com.bytedance.ug.sdk.luckycat.impl.view.FissionDialog;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionManager {

    /**
     * Holds either the code loaded from settings or one found on the clipboard; checkFission
     * leaves a non-empty value untouched.
     */
    public String inviteCode;
    /**
     * Stays false when the settings report the code already uploaded, so in that case every upload
     * call ends with error 90041 rather than 90034.
     */
    public boolean enabled;
    public volatile boolean uploaded = false;
    /**
     * Cleared only through setUploadable and set again by the one-argument uploadInviteCode.
     */
    public boolean uploadable = true;
    /**
     * Set just before the request starts and cleared by either callback, so a second call while a
     * request is in flight gets error 90036.
     */
    public volatile boolean uploading = false;
    /**
     * Set from the successful upload response and handed to FissionDialog by showFissionPopup.
     */
    public InviteRewardModel inviteInfo;

    /**
     * The instance is created when the Holder class is first loaded, so the constructor's settings
     * reads run on the first getInstance call.
     */
    public static class Holder {

        public static FissionManager INSTANCE = new FissionManager();

        public static FissionManager get() {
            return INSTANCE;
        }
    }

    public static FissionManager getInstance() {
        return Holder.get();
    }

    private FissionManager() {
        init();
    }

    private void init() {
        uploaded = LuckyCatSettings.getInstance().hasUploadedInviteCode();
        if (uploaded) {
            return;
        }

        inviteCode = LuckyCatSettings.getInstance().getInviteCode();
        enabled = LuckyCatManager.getInstance().isFissionEnabled();
    }

    /**
     * Shows nothing when no activity is on top or the manager supplies no popup config for it.
     */
    private void showFissionPopup() {
        Activity context = ActivityTracker.getInstance().getTopActivity();
        if (context == null) {
            return;
        }
        PopupConfig config = LuckyCatManager.getInstance().getFloatingView(context);
        if (config == null) {
            return;
        }
        FissionDialog fissionDialog = new FissionDialog(context, inviteInfo, config);
        fissionDialog.show();
    }

    /**
     * Runs only when the feature is on, nothing was uploaded and no code is known yet; a
     * recognised code is reported, kept in memory and cached under "key_invite_code_cache".
     */
    public void checkFission() {
        LuckyCatLogger.info("FissionManager","checkFission");
        if (!enabled) {
            return;
        }

        if (uploaded) {
            return;
        }

        if (!TextUtils.isEmpty(inviteCode)) {
            return;
        }

        String clipboardText = ClipboardUtils.getClipboardText(LuckyCatManager.getInstance().getContext());
        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }

        String code = extractInviteCode(clipboardText);
        if (TextUtils.isEmpty(code)) {
            return;
        } else {
            EventReporter.reportRecognizeInviteCode();
            inviteCode = code;
            ProductConfigStore productConfigStore = ProductConfigStore.getDefaultInstance();
            productConfigStore.putString("key_invite_code_cache", inviteCode);
        }
    }

    /**
     * Resets uploadable to true before uploading, so this form always gets past the uploadable
     * check and never shows the popup.
     */
    public void uploadInviteCode(final FissionCallback callback) {
        uploadable = true;
        uploadInviteCode(callback, false);
    }

    /**
     * Tries the patterns from settings first, then the built-in ones, and returns capture group 1
     * of the first pattern that matches, or an empty string when none does.
     */
    private String extractInviteCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            List<String> patterns = LuckyCatSettings.getInstance().getInvCodePatterns();
            if (patterns == null) {
                patterns = new ArrayList<>();
            }
            // The built-in codes are five or more digits inside 【】, or five or more characters
            // from A–H, J–N, P–Z and 2–9 inside 【】, ##, @@ or ¥¥; for "copy 【ABCDE7】 now" the
            // digit pattern fails and the second pattern returns "ABCDE7".
            patterns.add("【([0-9]{5,})】");
            patterns.add("【([A-HJ-NP-Z2-9]{5,})】");
            patterns.add("#([A-HJ-NP-Z2-9]{5,})#");
            patterns.add("@([A-HJ-NP-Z2-9]{5,})@");
            patterns.add("¥([A-HJ-NP-Z2-9]{5,})¥");

            // A pattern that fails to compile throws, is caught, and the loop moves on to the next
            // pattern.
            for (String pattern : patterns) {
                try {
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(text);

                    List<String> codeList = new ArrayList<>();
                    // With maxCount at 1 only the first match of a pattern is collected, so a
                    // matching pattern returns that single code.
                    int maxCount = 1;
                    boolean matched = false;
                    for (int count = 0; count < maxCount && m.find(); count++) {
                        codeList.add(m.group(1));
                        matched = true;
                    }
                    if (!matched || codeList.size() == 0) {
                        continue;
                    }

                    if (codeList.size() == 1) {
                        return codeList.get(0);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < codeList.size(); i++) {
                        sb.append("(").append(codeList.get(i)).append(")");

                    }
                    return sb.toString();

                } catch (Throwable ignore) {
                }
            }
        }

        return "";
    }

    public void setUploadable(boolean uploadable) {
        this.uploadable = uploadable;
    }

    /**
     * Checks run in a fixed order, each reporting its own code to the callback: disabled 90041,
     * not uploadable 90032, already uploaded 90034, no code 90033, request in flight 90036.
     */
    public void uploadInviteCode(final FissionCallback callback, final boolean showPopup) {
        if (!enabled) {
            if (callback != null) {
                callback.onError(90041, "");
            }
            return;
        }

        if (!uploadable) {
            if (callback != null) {
                callback.onError(90032, "");
            }
            return;
        }

        if (uploaded) {
            if (callback != null) {
                callback.onError(90034, "");
            }
            return;
        }

        if(TextUtils.isEmpty(inviteCode)){
            if (callback != null) {
                callback.onError(90033, "");
            }
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("invite_code", inviteCode);
        } catch (JSONException e) {
            return;
        }
        if (uploading) {
            if (callback != null) {
                callback.onError(90036, "");
            }
            return;
        }

        // Flagged before execute so that a call made while the request is pending is refused.
        uploading = true;
        RequestExecutor.execute(new InviteUploadRequest(inviteCode, new InviteUploadCallback() {

            @Override
            public void onSuccess(InviteRewardModel inviteRewardModel) {
                // Persists "key_had_upload_invite_code" so that a later construction via init sees
                // the code as uploaded and skips loading it.
                uploaded = true;
                uploading = false;
                inviteInfo = inviteRewardModel;
                ProductConfigStore productConfigStore = ProductConfigStore.getDefaultInstance();
                productConfigStore.putBoolean("key_had_upload_invite_code", true);
                if(showPopup){
                    showFissionPopup();
                }
                if(callback != null){
                    callback.onSuccess();
                }
                EventReporter.reportInviteCodeSubmit(true, 0);
            }

            // Every server failure reaches the callback as 90035, while the server's own code is
            // kept only in the reported event.
            @Override
            public void onError(int code, String errorMsg) {
                uploading = false;
                if (callback != null) {
                    callback.onError(90035, "");
                }
                EventReporter.reportInviteCodeSubmit(false, code);
            }
        }));
    }

}
