/*
 * Builds a ModifyProfileDialog from the avatar_url and user_name extras of the launching intent,
 * with an enter-from reason that defaults to "comment", and publishes it in a static field.
 * Activity results with RESULT_OK and request code 0 or 1 go to the dialog's own handler. Request
 * code 13 marks the avatar as changed and redraws it. onComplete runs the static callback at most
 * once and then finishes.
 */
package com.ss.android.application.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.business.framework.init.service.CompletionCallback;
import com.ss.android.application.social.account.profile.view.ProfileModifyListener;

/**
 * Hosts the profile dialog and forwards activity results to it.
 */
public class ModifyProxyActivity extends AppCompatActivity implements CompletionCallback, ProfileModifyListener {
    /**
     * Static, so it is shared across instances and holds the most recently created dialog.
     */
    private static ModifyProfileDialog dialog;
    private static CompletionCallback callback;
    /**
     * The per-instance reference keeps results and teardown on this activity's dialog, even when a
     * newer instance has replaced the static one.
     */
    private ModifyProfileDialog ownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String enterReason = getIntent().getStringExtra("enter_from");
        if (TextUtils.isEmpty(enterReason)) {
            enterReason = "comment";
        }
        ownDialog = ModifyProfileDialog.create(this, getIntent().getStringExtra("avatar_url"),
                getIntent().getStringExtra("user_name"));
        dialog = ownDialog;
        dialog.setListener(this);
        dialog.setEnterFrom(enterReason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0 || requestCode == 1) {
                ownDialog.onActivityResult(requestCode, resultCode, data);
            }

            if (requestCode == 13) {
                ownDialog.setAvatarChanged(true);
                ownDialog.updateAvatar();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownDialog.isShowing()) {
            ownDialog.dismiss();
        }
        // The static field is cleared only when it still points to this instance's dialog, so a
        // newer instance's dialog survives.
        if (dialog == ownDialog) {
            dialog = null;
        }
        callback = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
        // Clearing the callback stops a second onComplete from calling it again.
        callback = null;
        finish();
    }

    @Override
    public void onProfileModified(String accountPage) {
        // The activity finishes only while the dialog is showing, and sends a "done" close event
        // first.
        if (ownDialog.isShowing()) {
            ownDialog.sendCloseEvent("done");
            finish();
        }
    }
}
