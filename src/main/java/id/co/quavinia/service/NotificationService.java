/*
 * Turns a push intent into a system notification. It parses msgtype, then picks the text, the
 * activity a tap opens and a key naming what the push is about. It derives the notification id
 * from the type and the key, and posts the notification on one channel, with the pushed picture
 * when it loads. The work runs on the IntentService worker thread, which is why the blocking
 * picture download in loadPicture can run inline.
 */
package id.co.quavinia.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import id.co.quavinia.R;
import id.co.quavinia.ui.activity.ArticleListPagerActivity;
import id.co.quavinia.ui.activity.CommentListActivity;
import id.co.quavinia.util.AppLogger;

/**
 * Shows a push that JNotification handed on (msgtype 0 a reply to the user's comment, 3 a category's
 * articles, else an article): its title, content, labels and picture. A tap opens the comments of
 * the article (0), the category's article pager (3), or the app with the push's fields.
 */
public class NotificationService extends IntentService {

    static final String CHANNEL_ID = "kilat_push";

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // msgtype must be present and numeric. Integer.parseInt throws on null or non-numeric
        // text, which ends the handling of this intent.
        int msgType = Integer.parseInt(intent.getStringExtra("msgtype"));
        String title = intent.getStringExtra("title");
        // A reply push shows fixed resource text instead of its content extra.
        String content = msgType == 0 ? getString(R.string.kilat_push_reply) : intent.getStringExtra("content");
        Intent open;
        String key;
        if (msgType == 0) {
            key = intent.getStringExtra("comment_id");
            open = new Intent(this, CommentListActivity.class)
                    .putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.articleId",
                            Long.parseLong(intent.getStringExtra("id")));
        } else if (msgType == 3) {
            // For a category push the key joins catid and subcatid, for example "5/2".
            key = intent.getStringExtra("catid") + "/" + intent.getStringExtra("subcatid");
            open = new Intent(this, ArticleListPagerActivity.class)
                    .putExtra("id.co.quavinia.ui.activity.ArticleListPagerActivity.EXTRA_CATEGORY_ID",
                            Integer.parseInt(intent.getStringExtra("catid")));
        } else {
            key = intent.getStringExtra("id");
            // Other types open the app's launch activity, or else an ACTION_MAIN intent limited to
            // this package. All of the push's extras are passed on.
            open = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (open == null) {
                open = new Intent(Intent.ACTION_MAIN).setPackage(getPackageName());
            }
            open.putExtras(intent);
        }
        // NEW_TASK is needed because the activity starts from outside any existing activity task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Example: msgtype 3 with key "5/2" hashes "3:5/2". A later push with the same type and
        // key gets the same id, so notify replaces the earlier one. The id is also the
        // PendingIntent request code, so distinct notifications keep distinct intents under
        // FLAG_UPDATE_CURRENT.
        int notificationId = (msgType + ":" + key).hashCode();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This runs on every push. Creating a channel whose id already exists does not reset the
        // importance the user chose.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.kilat_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, notificationId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        String[] labels = intent.getStringArrayExtra("labels");
        if (labels != null && labels.length > 0) {
            // Labels [a, b] become the sub text "a, b".
            builder.setSubText(TextUtils.join(", ", labels));
        }
        Bitmap picture = loadPicture(intent.getStringExtra("imgurl"));
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        } else {
            // Without a picture, the content is shown as expandable big text instead.
            builder.setStyle(new Notification.BigTextStyle().bigText(content));
        }
        manager.notify(notificationId, builder.build());
    }

    private Bitmap loadPicture(String url) {
        // A null or empty url means no picture.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // openStream blocks until the download ends. decodeStream returns null for data it cannot
        // decode, and the caller treats that the same as a failed download.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AppLogger.log("NotificationService", "picture not loaded: " + e.getMessage());
            return null;
        }
    }
}
