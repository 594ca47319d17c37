package com.bytedance.ug.sdk.luckycat.impl.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckycat.api.model.InviteRewardModel;
import com.bytedance.ug.sdk.luckycat.api.view.PopupConfig;

import id.co.quavinia.R;

/**
 * Tells the user that the invite code they brought was accepted; shown over the top page with
 * the host's floating view config.
 */
public class FissionDialog extends Dialog {
    public final InviteRewardModel reward;
    public final PopupConfig config;

    public FissionDialog(Activity activity, InviteRewardModel reward, PopupConfig config) {
        super(activity);
        this.reward = reward;
        this.config = config;
        TextView message = new TextView(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.luckycat_invite_code_accepted);
        setContentView(message);
        setCanceledOnTouchOutside(true);
    }
}
