/*
 * Receives push data messages and turns them into notifications, stored pushes or a badge count.
 * The message's data map is copied into Intent extras, with "published" parsed to a long when it
 * is numeric. A message goes on only when its "locale" extra equals the device locale. It is then
 * routed by its numeric "msgtype" to a handler. Each handler either starts NotificationService
 * with a chosen subset of the extras, or passes the intent to saveAndNotify, which stores it
 * through PushHandler and refreshes the badge. The static preferences field is shared by all
 * instances and is reassigned at the start of each handler that reads it.
 */
package id.co.quavinia.common;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.co.shared.lib.util.DeviceInfo;
import id.co.quavinia.db.PushHandler;
import id.co.quavinia.core.AppPreferences;
import id.co.quavinia.service.NotificationService;
import id.co.quavinia.ui.badge.BadgeNotifier;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class JNotification extends FirebaseMessagingService
{
    /**
     * Shared across instances and reloaded from AppManager by handleReplyPush, handleDetailPush
     * and handleArticleListPush before each use; handleBadgePush and saveAndNotify read AppManager
     * directly instead.
     */
    private static AppPreferences preferences;

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Logger.debug("JNotification", "onReceive start");
        Analytics.logEvent("Push Received");
        Map<String, String> map = message.getData();
        Intent intent = new Intent();
        // If the map has no entries, the intent carries no extras, so getExtras at the next step
        // returns null and the first access to b ends in the catch block.
        if(map != null)
        {
            Iterator<String> iterator = map.keySet().iterator();
            for(; iterator.hasNext(); )
            {
                String key = iterator.next();
                String value = map.get(key);
                String logLine = String.format("%s %s (%s)", new Object[] { key, value, value.getClass().getName()
            });
                Logger.debug("JNotification", logLine);
                // "published" is stored as a long so handleDetailPush can read it with getLong.
                // For example, "1500" becomes 1500L. Non-numeric text is kept as a String, and
                // getLong then falls back to its default of 0.
                if(key.equals("published"))
                {
                    try {
                        long l = Long.parseLong(value);
                        intent.putExtra(key, l);
                    } catch (NumberFormatException e) {
                        intent.putExtra(key, value);
                    }
                } else
                {
                        intent.putExtra(key, value);
                }
            }
        }
        Bundle b = intent.getExtras();
        try
        {
                String localetag;
            if(b.containsKey("locale")) {
                localetag = "localetagpush: " + b.getString("locale") + "; user locale: " + DeviceInfo.getLocale(this);
                Logger.debug("localetag", localetag);
            }
            else {
                localetag = "localetagpush doesnt exist ; user locale: " + DeviceInfo.getLocale(this);
                Logger.debug("localetag", localetag);
            }
            // Pushes without a locale, or for a different locale, are dropped here; the early
            // return also skips the closing "onReceive end" log.
            if(b.containsKey("locale") && DeviceInfo.getLocale(this).equals(b.getString("locale"))) {
                // msgtype is required: if it is missing, parseInt(null) throws
                // NumberFormatException, which the catch below logs. pushtype is optional and
                // stays -1 when absent.
                int msgType = Integer.parseInt(intent.getStringExtra("msgtype"));
                int pushType = -1;
                if (intent.hasExtra("pushtype"))
                    pushType = Integer.parseInt(intent.getStringExtra("pushtype"));

                // Types 1, 4, 5 and 6 share the detail handler and differ only in the msgType
                // passed on; 0 is a reply, 3 an article list and 7 a badge; any other value, such
                // as 2, is ignored.
                switch (msgType) {
                    case 0:
                        Logger.debug("JNotification", "EReplyComment");
                        handleReplyPush(this, intent);
                        break;
                    case 1:
                        Logger.debug("JNotification", "EArticleDetail");
                        handleDetailPush(this, intent, 1, pushType);
                        break;
                    case 3:
                        Logger.debug("JNotification", "EArticleList");
                        handleArticleListPush(this, intent);
                        break;
                    case 4:
                        Logger.debug("JNotification", "EBreakingNews");
                        handleDetailPush(this, intent, 4, pushType);
                        break;
                    case 5:
                        Logger.debug("JNotification", "ENewFeature");
                        handleDetailPush(this, intent, 5, pushType);
                        break;
                    case 6:
                        Logger.debug("JNotification", "EPushPicture");
                        handleDetailPush(this, intent, 6, pushType);
                        break;
                    // Without a "badgeNumber" extra the case does nothing; after it, control falls
                    // through to default, which only breaks.
                    case 7:
                        Logger.debug("JNotification", "EPushBadge");
                        if (intent.hasExtra("badgeNumber"))
                            handleBadgePush(Integer.parseInt(intent.getStringExtra("badgeNumber")));
                    default:
                        break;
                }
            } else {
                return;
            }
        }catch (Exception e) {
            Logger.debug("JNotification", "onReceive error to show notification");
            e.printStackTrace();
        }
        Logger.debug("JNotification", "onReceive end");
    }

    /**
     * The count is always saved to preferences, but it is drawn on the launcher badge only when
     * the server is set as the badge source.
     */
    private void handleBadgePush(int newBadge) {
        Logger.debug("JNotification", "EPushBadge: " + newBadge);
        AppManager.getPreferences().setBadgeCount(newBadge);
        if (AppManager.getPreferences().isShowBadgeFromServer()) {
            Logger.debug("JNotification", "EPushBadge: showBadgeFromServer true");
            BadgeNotifier.showBadge(this, newBadge);
        }
    }

    /**
     * With reply notifications on, only id, title and comment_id are forwarded, and msgtype is
     * fixed to "0". With them off, the push is stored instead of shown.
     */
    private void handleReplyPush(Context context,Intent intent) {

        preferences = AppManager.getPreferences();

        if (!intent.getExtras().isEmpty()) {
            if (preferences.isReplyNotificationEnabled()) {

                Intent serviceIntent = new Intent(context, NotificationService.class);
                serviceIntent.putExtra("id", intent.getExtras().getString("id"));
                serviceIntent.putExtra("title", intent.getExtras().getString("title"));
                serviceIntent.putExtra("comment_id", intent.getExtras().getString("comment_id"));
                serviceIntent.putExtra("msgtype", String.valueOf(0));
                context.startService(serviceIntent);
            } else
                saveAndNotify(context, 0, intent);
        }

    }

    /**
     * Breaking news (4) always reaches the service, even with push notifications off. Other types
     * go to saveAndNotify when push is off, and type 5 is then discarded, because saveAndNotify
     * keeps only 0, 1, 4 and 6.
     */
    private void handleDetailPush(Context context,Intent intent, int msgType, int pushType) {

        if (!intent.getExtras().isEmpty()) {
            preferences = AppManager.getPreferences();
            if (!preferences.isPushNotificationEnabled() && msgType != 4)
                saveAndNotify(context, msgType, intent);
            else {
                Intent serviceIntent = new Intent(context, NotificationService.class);
                serviceIntent.putExtra("id", intent.getExtras().getString("id"));
                serviceIntent.putExtra("title", intent.getExtras().getString("title"));
                serviceIntent.putExtra("content", intent.getExtras().getString("content"));
                serviceIntent.putExtra("imgurl", intent.getExtras().getString("imgurl"));
                serviceIntent.putExtra("msgtype", String.valueOf(msgType));
                serviceIntent.putExtra("pushtype", String.valueOf(pushType));

                serviceIntent.putExtra("contentType", intent.getExtras().getString("contentType"));
                // Reads the long made in onMessageReceived; a missing or non-numeric "published"
                // yields 0.
                serviceIntent.putExtra("published", intent.getExtras().getLong("published", 0));
                serviceIntent.putExtra("author", intent.getExtras().getString("author"));
                serviceIntent.putExtra("displayType", intent.getExtras().getString("displayType"));
                serviceIntent.putExtra("impr", intent.getExtras().getString("impr"));

                // Labels arrive as a JSON array string
                try {
                    String strLab = intent.getExtras().getString("labels");
                    // The raw array text is wrapped in an object so JSONObject can parse it. For
                    // example, ["a","b"] becomes {"labels":["a","b"]}, which gives
                    // String[]{"a","b"}. A missing or malformed value throws, and the exception is
                    // caught. The service still starts, just without a labels extra.
                    String jsonString = "{\"labels\":" + strLab + "}";

                    JSONObject jObject = new JSONObject(jsonString);
                    JSONArray jArray = jObject.getJSONArray("labels");
                    String sArray[] = new String[jArray.length()];
                    for (int i = 0; i < jArray.length(); i++) {
                        sArray[i] = jArray.getString(i);
                    }
                    serviceIntent.putExtra("labels", sArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                context.startService(serviceIntent);
            }
        }
    }

    /**
     * List pushes are forwarded only when push notifications are on; otherwise they are neither
     * shown nor stored.
     */
    private void handleArticleListPush(Context context, Intent intent) {

        preferences = AppManager.getPreferences();

        if (!intent.getExtras().isEmpty() && preferences.isPushNotificationEnabled()) {

            Intent serviceIntent = new Intent(context, NotificationService.class);
            serviceIntent.putExtra("catid", intent.getExtras().getString("catid"));
            serviceIntent.putExtra("subcatid", intent.getExtras().getString("subcatid"));
            serviceIntent.putExtra("title", intent.getExtras().getString("title"));
            serviceIntent.putExtra("content", intent.getExtras().getString("content"));
            serviceIntent.putExtra("msgtype", String.valueOf(3));
            context.startService(serviceIntent);
        }
    }

    /**
     * Only message types 0, 1, 4 and 6 are persisted. The open, insert, close order brackets the
     * single insert. The badge is recounted locally through JsonUtils only when the server is not
     * the badge source.
     */
    private void saveAndNotify(Context context, int msgType, Intent intent) {
        if ( msgType == 1 || msgType == 4 || msgType == 0 || msgType == 6) {
            PushHandler push = new PushHandler(context);
            push.open();
            push.insert(intent);
            push.close();

            if (!AppManager.getPreferences().isShowBadgeFromServer()) {
                JsonUtils.updateBadge(context);
            }
        }
    }

    /**
     * NOTIFICATION_SERVICE is the constant inherited from Context. cancelAll removes every
     * notification this app currently shows.
     */
    public static void cancelAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

}
