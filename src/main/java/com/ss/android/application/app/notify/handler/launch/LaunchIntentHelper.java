package com.ss.android.application.app.notify.handler.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.schema.AdsAppActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intents of a push message's notification: its tap opens the message's link through
 * AdsAppActivity (which hands it to the app's router), or the app when it has none.
 */
public class LaunchIntentHelper {
    // A pass-through message of this kind opens its page at once, without a notification.
    public static final int PASS_THROUGH_OPEN = 2;

    /**
     * Null when the message has no link and the app has no launch intent.
     */
    public static Intent createIntent(Context context, NotificationMessage message) {
        Intent intent;
        if (TextUtils.isEmpty(message.openUrl)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return null;
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.openUrl)).setClass(context, AdsAppActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notification", true);
        attachMessage(intent, message);
        return intent;
    }

    /**
     * The message's ids and how it came, as the open report reads them.
     */
    public static void attachMessage(Intent intent, NotificationMessage message) {
        intent.putExtra("msg_id", message.id);
        intent.putExtra("group_id", message.groupId);
        intent.putExtra("rule_id", message.mRuleId);
        intent.putExtra("message_is_local_pull", message.isFromLocalPull());
        intent.putExtra("message_is_delay_show", message.isFromDelayShow());
    }

    /**
     * The message's ids, as the page it opens reports them.
     */
    public static JSONObject buildExtras(NotificationMessage message) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("msg_id", message.id).put("group_id", message.groupId).put("rule_id", message.mRuleId);
        } catch (JSONException ignored) {
        }
        return extras;
    }

    /**
     * True when the message is taken here: a PASS_THROUGH_OPEN message opens its page at once.
     */
    public static boolean handlePassThrough(int passThrough, Context context, Intent intent) {
        if (passThrough != PASS_THROUGH_OPEN) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The intent the system sends when the user swipes the notification away, naming the message.
     */
    public static Intent createDeleteIntent(Context context, NotificationMessage message) {
        Intent intent = new Intent(ACTION_DELETE).setPackage(context.getPackageName());
        intent.putExtra("msg_id", message.id);
        return intent;
    }

    public static final String ACTION_DELETE = "com.ss.android.application.app.notify.DELETE";
}
