package id.co.quavinia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import id.co.quavinia.R;
import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.core.Preferences;
import id.co.quavinia.ui.component.StarsView;
import id.co.quavinia.ui.activity.ArticlePagerDetailActivity;

/**
 * Page helpers under the name the article list pager uses, and the list that a detail page
 * reports back to.
 */
public class AppConfig {

    private static ArticlePagerDetailActivity.DetailCallback detailCallback;

    /** The device's id (Android's id of the app on this device). */
    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** A screen of 600dp or more on its short side takes more columns. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The list that opens a detail page hears from it through this callback. */
    public static void setDetailCallback(ArticlePagerDetailActivity.DetailCallback callback) {
        detailCallback = callback;
    }

    public static ArticlePagerDetailActivity.DetailCallback getDetailCallback() {
        return detailCallback;
    }

    public static void hideKeyboard(IBinder windowToken, Context context) {
        JsonUtils.hideKeyboard(windowToken, context);
    }

    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A debuggable build logs the server's answers. */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A file of the app's files folder as text. */
    public static String read(Context context, String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()), StandardCharsets.UTF_8);
    }

    public static void write(Context context, String fileName, String text) throws IOException {
        Files.write(new File(context.getFilesDir(), fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** This version's news (R.string.whats_new), shown once. */
    public static void showWhatsNew(final Activity activity) {
        UiUtil.showInputDialog(activity, activity.getString(R.string.whats_new), "", "", null,
                activity.getString(R.string.action_close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
        new Preferences(activity).setWhatsNewShown();
    }

    /** Asks the reader to rate the app: stars, later, or never. */
    public static Dialog showRatingDialog(Context context, StarsView.RatingListener onRate,
            View.OnClickListener onLater, View.OnClickListener onNever) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rating);
        ((StarsView) dialog.findViewById(R.id.starsView)).setRatingListener(onRate);
        View later = dialog.findViewById(R.id.btnLater);
        later.setTag(dialog);
        later.setOnClickListener(onLater);
        View never = dialog.findViewById(R.id.btnNever);
        never.setTag(dialog);
        never.setOnClickListener(onNever);
        dialog.show();
        return dialog;
    }

    /** The app's page on the Play Store (its app, else the web page). */
    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
