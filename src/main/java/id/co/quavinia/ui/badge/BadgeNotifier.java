/*
 * Sends a broadcast for this app's launcher entry with the count, the package name and the
 * launcher activity's class name. The class name is left empty when the package has no launch
 * intent.
 */
package id.co.quavinia.ui.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count on the app's launcher icon, sent to the launcher by its badge broadcast.
 */
public class BadgeNotifier {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void showBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // It reaches whatever launcher listens for this action; nothing here checks that one does.
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
