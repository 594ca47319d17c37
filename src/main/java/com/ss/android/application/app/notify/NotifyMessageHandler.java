/*
 * Turns each raw push payload into a NotificationMessage and routes it. Unreadable payloads are
 * reported and dropped, alerts go first to AlertHandler, and everything else goes to
 * MessageShowHandler. parse reads every field with a default, so a payload with missing keys still
 * yields a complete message. Colour keys go through color, which maps absent or unparsable values
 * to Integer.MAX_VALUE, the value NotificationMessage treats as unset.
 */
package com.ss.android.application.app.notify;

import android.content.Context;
import android.graphics.Color;

import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.handler.AlertHandler;
import com.ss.android.application.app.notify.handler.MessageShowHandler;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.push.PushServiceStandIn;
import com.ss.android.utils.app.AppIntentFactory;

import org.json.JSONObject;

/**
 * The app's receiver of push messages: a message's JSON, as the push service delivers it, becomes
 * a NotificationMessage that MessageShowHandler shows.
 */
public class NotifyMessageHandler implements PushServiceStandIn.Receiver {

    @Override
    public void onMessage(Context context, String json) {
        NotificationMessage message;
        // Any exception, whether a malformed JSON string or a failure inside parse, is reported
        // with the method name and code 1, and then the message is dropped without being shown.
        try {
            message = parse(new JSONObject(json));
        } catch (Exception e) {
            PushNotifyReporter.reportCause(context, null, "NotifyMessageHandler.onMessage", "bad message: " + e, 1);
            return;
        }
        // This is stamped here because parse does not set it, and it records the screen state at
        // arrival rather than at display time.
        message.wasScreenOn = AppIntentFactory.isScreenOn(context);
        // Only alerts are offered to AlertHandler. When it declines one (returns false), the alert
        // falls through and is shown as an ordinary notification.
        if (message.isAlert() && AlertHandler.getInstance().handleAlert(context, message)) {
            return;
        }
        MessageShowHandler.getInstance().showNotification(context, message);
    }

    public static NotificationMessage parse(JSONObject json) {
        NotificationMessage message = new NotificationMessage();
        // With no numeric id, the hash of the whole JSON text is used. The same payload always
        // gets the same id, but two different payloads can share one.
        message.id = json.optInt("id", json.toString().hashCode());
        message.groupId = json.optLong("group_id");
        message.mRuleId = json.optLong("rule_id");
        // Plain optString turns a missing key into an empty string, while the keys read with a
        // null fallback below stay null when absent.
        message.title = json.optString("title");
        message.text = json.optString("text");
        message.openUrl = json.optString("open_url");
        message.smallImageUrl = json.optString("image_url", null);
        message.largeImageUrl = json.optString("large_image_url", null);
        message.showLargeImage = json.optBoolean("show_large_image");
        message.mAvatarUrl = json.optString("avatar_url", null);
        message.mAbstract = json.optString("abstract", null);
        message.mShowAbstract = json.optInt("show_abstract");
        message.mAbstractLineNum = json.optInt("abstract_line_num");
        message.mPushStyle = json.optInt("push_style");
        message.mPushDisplayStyleNew = json.optInt("push_display_style_new");
        message.mSmallImageLargeStyle = json.optInt("small_image_large_style");
        message.mCustomContentTextSize = json.optInt("custom_content_text_size");
        message.isVideo = json.optBoolean("is_video");
        message.showVideoStyle = json.optBoolean("show_video_style");
        message.videoDuration = json.optInt("video_duration");
        message.showOriginScaleImage = json.optBoolean("show_origin_scale_image");
        message.disableSmallLogoIcon = json.optBoolean("disable_small_logo");
        message.isDarkMode = json.optInt("dark_mode");
        message.forceUseNativeStyle = json.optBoolean("force_native_style");
        // The app shows the message itself unless the server says otherwise.
        message.passThrough = json.optInt("pass_through", 1);
        message.useAppNameForEmptyTitle = json.optInt("use_app_name_for_empty_title");
        // Sound, vibration and LED are on unless the payload turns them off;
        // NotifyBuilderHelper.prepareMessage may still turn off sound and vibration to fit the
        // ringer mode.
        message.useSound = json.optBoolean("use_sound", true);
        message.useVibrate = json.optBoolean("use_vibrate", true);
        message.useLed = json.optBoolean("use_led", true);
        message.disableDragDown = json.optBoolean("disable_drag_down");
        message.lightUpScreenDuration = json.optInt("light_up_screen");
        message.floatWindowMode = json.optInt("float_window_mode");
        message.mFloatingWindowStyle = json.optInt("floating_window_style");
        message.mArticleSource = json.optString("source", null);
        message.badgeCount = json.optInt("badge");
        message.alert = json.optBoolean("alert");
        message.alertft = json.optBoolean("alertft");
        message.alert2notify = json.optBoolean("alert2notify");
        message.skipAlert = json.optBoolean("skip_alert");
        message.reportNotShow = json.optBoolean("report_not_show");
        message.preloadArticle = json.optInt("preload_article");
        message.bgColor = color(json, "bg_color");
        message.titleColor = color(json, "title_color");
        message.textColor = color(json, "text_color");
        return message;
    }

    // A colour the message gives as "#rrggbb"; Integer.MAX_VALUE when it gives none.
    private static int color(JSONObject json, String key) {
        // A missing key comes back as an empty string, so this one check covers both a missing key
        // and an empty value.
        String value = json.optString(key);
        if (value.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        try {
            // For example, "#ff0000" gives 0xFFFF0000. A string parseColor rejects, such as "red1"
            // or "#ff00", throws, and is caught below.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Integer.MAX_VALUE;
        }
    }
}
