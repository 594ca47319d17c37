package id.co.quavinia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import id.co.quavinia.ui.activity.NotificationNewsDetailsActivity;

/**
 * Opens the article of a link to the app (".../article/<id>") on its detail page.
 */
public class DeepLinkHelper {

    /** True when the intent's link was an article's and its page was opened. */
    public static boolean handle(Activity activity, Intent intent) {
        Uri data = intent.getData();
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || data == null) {
            return false;
        }
        List<String> segments = data.getPathSegments();
        int index = segments.indexOf("article");
        if (index < 0 || index + 1 >= segments.size()) {
            return false;
        }
        Intent article = new Intent(activity, NotificationNewsDetailsActivity.class);
        article.putExtra("msgtype", "1");
        article.putExtra("article", segments.get(index + 1));
        article.putExtra("id.co.quavinia.ui.activity.NotificationNewsDetailsActivity.INTENT_EXTRA_TRACK_LOCATION", "deeplink");
        activity.startActivity(article);
        return true;
    }
}
