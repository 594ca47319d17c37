/*
 * One host call with the activity and the share content. It gives its caller a boolean back.
 */
package com.bytedance.ug.sdk.luckycat.api.b;

import android.app.Activity;
import com.bytedance.ug.sdk.luckycat.api.model.ShareContent;

/**
 * Shows the host's share dialog.
 */
public interface DialogHandler {
    boolean showDialog(Activity activity, ShareContent content);
}
