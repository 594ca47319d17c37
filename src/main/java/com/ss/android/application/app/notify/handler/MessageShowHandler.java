/*
 * Shows a push message as a system notification. showNotification checks the notification switch
 * for pass-through messages and builds the launch intent. Unless pass-through handling takes that
 * intent, it asks PushSender to load the message's resources. The sender's callback runs
 * prepareAndShow, which records the show time, may open a float window, and then builds and posts
 * the notification in doShowWithNotification. The notification uses either the native style or
 * custom remote views, chosen from the message and a dark-mode control setting.
 */
package com.ss.android.application.app.notify.handler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.business.framework.push.api.image.loader.PushResources;
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushSender;
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushTagProvider;
import com.bytedance.i18n.business.framework.notify.service.push.sender.TagCallback;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.application.app.notify.NotifyPage;
import com.ss.android.application.app.notify.channel.ChannelRegistry;
import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.handler.launch.LaunchIntentHelper;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.notify.view.NotificationHolderFactory;
import com.ss.android.application.app.notify.view.NotificationStyleInfo;
import com.ss.android.application.app.notify.view.NotifyRemoteViews;
import com.ss.android.application.app.notify.window.NotifyWindowUtils;
import com.ss.android.application.app.settings2.IPushSettings;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.file.FileLogUtils;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import java.util.Arrays;
import java.util.List;

public class MessageShowHandler {
    public static final String TAG = "c";

    /**
     * Each call returns a new instance, so every caller rereads the fold setting and goes through
     * the one-time channel registration.
     */
    public static MessageShowHandler getInstance() {
        return new MessageShowHandler();
    }

    /**
     * When this flag is set, single-line text goes to the sub text line, and custom-style
     * notifications also get text lines. It is read from the push settings in the constructor.
     */
    public boolean showTitleWhenFolded = false;

    public MessageShowHandler() {
        IPushSettings settings = SettingsManager.obtain(IPushSettings.class);
        this.showTitleWhenFolded = settings.showPushTitleWhenFold();

        // Channels are registered here so that they exist before createBuilder names one.
        ChannelRegistry.initChannels();
    }

    /**
     * 按消息配置的时长点亮屏幕
     *
     * @param context
     * @param message
     */
    private void lightUpScreen(Context context, NotificationMessage message) {
        // A zero or negative duration leaves the screen as it is.
        if (message.lightUpScreenDuration > 0) {
            AppIntentFactory.lightUpScreen(context, message.lightUpScreenDuration);
        }
    }

    /**
     * 判断当前 notification 是否使用原生样式，否则使用自定义的 remoteview
     *
     * @param context 上下文
     * @param message 消息
     * @return 是否使用原生样式
     */
    private boolean shouldUseNativeStyle(Context context, NotificationMessage message) {

        if (message.forceUseNativeStyle) {
            return true;
        }
        // Only the value 1 counts as the message's dark flag.
        boolean theme = message.isDarkMode == 1;
        boolean isUiNightMode =
                (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
        boolean isSupportFollowSystemNightModeV1 =
                isUiNightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        // 根据本地settings判断
        boolean shouldUser;
        // The control type from settings picks the rule. -1 means never and 4 means always. 0
        // follows the message's dark flag, and 1 needs that flag plus system night mode on Android
        // Q or later. 3 follows night mode on any version, and any other value needs night mode on
        // Q or later. For example, type 1 with the dark flag set and night mode on at SDK 28 gives
        // false, because Q is 29.
        int type = BuzzSettings.INSTANCE.getPushDarkModeControlType().getValue();
        switch (type) {
            case -1:
                shouldUser = false;
                break;
            case 0:
                shouldUser = theme;
                break;
            case 1:
                shouldUser = theme && isSupportFollowSystemNightModeV1;
                break;
            case 3:
                shouldUser = isUiNightMode;
                break;
            case 4:
                shouldUser = true;
                break;
            default:
                shouldUser = isSupportFollowSystemNightModeV1;
                break;
        }
        return shouldUser;
    }

    private void setTextLines(NotificationMessage message, NotificationCompat.Builder builder) {
        if (!TextUtils.isEmpty(message.text)) {
            // The text is split on the <br> marker. With two or more parts, the first becomes the
            // sub text, the second becomes the content text, and further parts are dropped, so
            // "A<br>B<br>C" shows A and B. split drops trailing empty parts, so "A<br>" yields a
            // single part and takes the single-line path with its marker intact.
            String content[] = message.text.split("<br>");
            String firstTextLine = "";
            String secondTextLine = "";
            if (content.length >= 2) {
                firstTextLine = content[0];
                secondTextLine = content[1];
            } else {
                // Without a split, the whole text goes to the sub text when showTitleWhenFolded is
                // set, and to the content text otherwise.
                if (showTitleWhenFolded) {
                    firstTextLine = message.text;
                } else {
                    secondTextLine = message.text;
                }
            }
            // Empty parts are skipped, so "<br>B" sets only the content text B.
            if (!TextUtils.isEmpty(firstTextLine)) {
                builder.setSubText(NotifyUtils.parseHtmlText(firstTextLine));
            }
            if (!TextUtils.isEmpty(secondTextLine)) {
                builder.setContentText(NotifyUtils.parseHtmlText(secondTextLine));
            }
        }
    }

    /**
     * @param context
     * @param message 待处理推送
     * @return true - 消耗并处理完毕
     */
    public boolean showNotification(Context context, NotificationMessage message) {
        // A null message is reported and not consumed.
        if (message == null) {
            PushNotifyReporter.reportCause(context, message, "MessageShowHandler.showWithNotification", "message is null", 1);
            return false;
        }

        // Only pass-through messages check the notification switch. When notifications are off,
        // the message is reported as filtered together with the system status, and it counts as
        // consumed.
        if (message.passThrough != 0) {
            PrefsManager prefsManager = ServiceFactory.getServiceOrNull(PrefsManager.class);
            if (!prefsManager.isNotificationEnabled(context)) {
                FileLogUtils.log(context, "notification disabled");
                PushNotifyReporter.reportPushFilter(context, message, "Notification Disabled", "notification_disabled");
                PushNotifyReporter.reportSysNotifyStatus(context, message);
                return true;
            }
        }

        int passThroughParam = message.passThrough;

        if (StringUtils.isEmpty(message.title)) {
            // An empty title is replaced with string resource d9 only when useAppNameForEmptyTitle
            // is nonzero. Otherwise the title stays empty, and doShowWithNotification uses the
            // text as the title.
            if (message.useAppNameForEmptyTitle != 0) {
                message.title = context.getString(R.string.d9);
            }
        }

        Intent launchIntent = LaunchIntentHelper.createIntent(context, message);
        // A missing intent and a pass-through that takes the intent are both reported with the
        // cause "intent is null", and both return false.
        if (launchIntent == null || LaunchIntentHelper.handlePassThrough(passThroughParam, context, launchIntent)) {
            PushNotifyReporter.reportCause(context, message, "MessageShowHandler.showWithNotification", "intent is null", 1);
            return false;
        }

        // Showing continues through the PushSender callback, so this method returns false even
        // when a notification is later posted.
        loadImageThenShow(context, message, launchIntent);

        return false;
    }


    private void loadImageThenShow(final Context context, final NotificationMessage message,
                                   final Intent intent) {
        // The message's group key and avatar URL are given as tags. When the sender calls getTags
        // with the loaded resources, prepareAndShow runs with them.
        ServiceFactory.getService(PushSender.class).send(context, message, new PushTagProvider() {
            @Override
            public List<String> tagsFor(NotificationMessage message) {
                return Arrays.asList(message.getGroupKey(), message.mAvatarUrl);
            }

            @Override
            public void getTags(TagCallback pushResources) {
                prepareAndShow(context, message, intent, pushResources);
            }
        });
    }
    private void setNotificationViews(Context context, NotificationMessage message, PushResources resources, Notification nf) {
        // The factory builds the collapsed and expanded remote views from the message and the
        // loaded resources. These replace the views of the notification the builder already
        // produced.
        NotifyRemoteViews notifyRemoteViews = NotificationHolderFactory.INSTANCE.create(context, message, resources);
        nf.contentView = notifyRemoteViews.getSmallRemoteViews();
        RemoteViews styleBigContentView = notifyRemoteViews.getBigRemoteViews();

        // The expanded view is set only when the factory made one and the system is Jelly Bean or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && null != styleBigContentView) {
            nf.bigContentView = styleBigContentView;
        }
    }


    private void applyImageStyle(Context context, NotificationMessage message, PushResources resources, NotificationCompat.Builder builder) {
        NotificationStyleInfo styleInfo = new NotificationStyleInfo(message, resources);
        // In the native style, text lines are always set, regardless of showTitleWhenFolded.
        setTextLines(message, builder);

        Bitmap icon = resources.loadImage(message);

        // With the large-image style and a loaded bitmap, the bitmap becomes the big picture and
        // the app's drawable icon becomes the large icon. Otherwise a loaded bitmap is used only
        // as the large icon, and with no bitmap no image is set.
        if (styleInfo.getLargeImage() && icon != null) {

            NotificationCompat.BigPictureStyle style =
                    new NotificationCompat.BigPictureStyle();
            style.bigPicture(icon);

            Bitmap smallIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

            builder.setLargeIcon(smallIcon);

            builder.setStyle(style);

        } else if (icon != null) {
            builder.setLargeIcon(icon);
        }
    }

    public void doShowWithNotification(Context context, final NotificationMessage message,
                                       Intent launchIntent, PushResources resources) {
        String title = message.title;
        String msg = message.text;
        int notifyId = message.id;

        Intent intent = launchIntent;
        // msg_from 1 marks a notification launch, as opposed to 2 for alerts in AlertHandler.
        intent.putExtra("msg_from", 1);

        EventParamHelper paramHelper = new EventParamHelper(null, NotifyPage.class.getName());
        paramHelper.put("enter_from", "click_news_notify");
        paramHelper.put("comment_click_by", "click_news_notify");
        intent.putExtras(paramHelper.toBundle((Bundle) null));

        NotificationCompat.Builder builder = ChannelRegistry.createBuilder(context, message);
        // The sort key is the message id as a string, so ordering is by string: "10" sorts before
        // "9".
        builder.setSmallIcon(R.drawable.amk)
                .setAutoCancel(true)
                .setSortKey(String.valueOf(message.id));

        if (!StringUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        } else {
            builder.setContentTitle(msg);
        }
        Notification nf;
        // The native style adds image and text to the builder before build. The custom style
        // builds first, because setNotificationViews then overwrites the built notification's
        // views.
        if (shouldUseNativeStyle(context, message)) {
            applyImageStyle(context, message, resources, builder);
            nf = builder.build();

        } else {
            // 将正文设置成多行展示
            if (showTitleWhenFolded) {
                setTextLines(message, builder);
            }

            nf = builder.build();
            setNotificationViews(context, message, resources, nf);
        }

        // The message id is the request code of both pending intents and the notification id
        // passed to showNotification. A later message with the same id therefore updates the
        // extras and replaces the notification already shown.
        PendingIntent contentIntent = PendingIntent.getActivity(context, message.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        nf.contentIntent = contentIntent;
        Intent deleteIntent = LaunchIntentHelper.createDeleteIntent(context, message);
        PendingIntent deletePendingIntent = PendingIntent.getService(context, message.id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        nf.deleteIntent = deletePendingIntent;
        // Posting, lighting the screen and media reporting share one guard. A failure in any of
        // them is reported with the exception's cause, or with its class when there is no cause,
        // and the remaining steps are skipped.
        try {
            NotifyUtils.showNotification(notifyId, nf);
            lightUpScreen(context, message);
            PushNotifyReporter.reportMediaPlayState(context, message);
        } catch (Throwable e) {
            PushNotifyReporter.reportCause(context, message, "MessageShowHandler.doShowWithNotification", (e.getCause() == null ? "Unknown Cause: " + e.getClass() : e.getCause().toString()), 0);
            FileLogUtils.log(context, "notify exception: " + e);
        }
    }

    public void prepareAndShow(Context context, NotificationMessage message, Intent intent, PushResources resources) {
        try {
            // The image is loaded here only to record whether one exists; applyImageStyle loads it
            // again for display.
            message.hasImage = resources.loadImage(message) != null;
            intent.putExtra("has_image", message.hasImage);
            intent.putExtra("has_image_url", !TextUtils.isEmpty(message.smallImageUrl));
            // The show time is recorded before any window or notification appears, so it is set
            // even if showing fails afterwards.
            NotifyRecordStore.getInstance().setLastShowTime(System.currentTimeMillis());

            // When the message calls for a float window, it is launched in addition to the system
            // notification, not in place of it.
            if (NotifyWindowUtils.shouldShowFloatWindow(message)) {
                NotifyWindowUtils.launchNotifyWindow(context, message, intent);
            }

            doShowWithNotification(context, message, intent, resources);
        } catch (Throwable throwable) {
            // Errors anywhere on this path are reported here rather than passed back to the
            // sender's callback.
            ErrorReporter.reportError(throwable);
        }
    }
}
