package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as the host does it: Robolectric creates the manifest's Application, then this launches
 * the launcher activity (or -Dstart.activity, with -Dstart.extras=k=v,k2:int=2), brings it to
 * RESUMED, follows each activity it starts, taps each view of -Dstart.click=A,B (by id name, else
 * text) and follows what each tap starts, prints the screen it ends on as a view tree and draws
 * it to -Dstart.png (default target/start.png). Plain `mvn test` runs it as the test of the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static final int MAX_HOPS = 20;

    public Application app;
    Activity activity;
    private ActivityController<? extends Activity> controller;
    /** The activities under the shown one, which it goes back to when it finishes (a splash ad's skip). */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // An installed app has a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        if (app.getApplicationInfo().nativeLibraryDir == null) {
            app.getApplicationInfo().nativeLibraryDir = java.nio.file.Files.createTempDirectory("lib").toString();
        }
        // The phone plays any media url it is given (Robolectric's MediaPlayer plays only the media it is told of): 30 s each.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0));
        // The phone's shared storage is mounted (Robolectric's reads "removed"), so what the app saves reaches the gallery.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if ("off".equals(System.getProperty("start.screen"))) { // the phone lies with its screen off (a push's pop-up window)
            shadowOf((android.os.PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE)).turnScreenOn(false);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? launcher(app) : new Intent().setClassName(app, name);
        if (intent == null) {
            String msg = "the manifest has no launcher activity (action MAIN + category LAUNCHER); "
                    + "name one with -Dstart.activity=<class>";
            if (asked()) fail(msg);
            assumeTrue(msg, false); // plain `mvn test` before the app has a launcher
        }
        extras(intent, System.getProperty("start.extras", ""));
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) intent.setData(android.net.Uri.parse(data)); // a page's url, read as intent.getData()
        if (!System.getProperty("start.facebook", "").isEmpty()) { // the Facebook app is on the phone (a debug build on an emulator: the SDK skips its signature check)
            org.robolectric.shadows.ShadowBuild.setBrand("generic");
            app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
        }
        if (Boolean.getBoolean("start.store")) { // the Play Store app is on the phone: it takes market:// links
            android.content.ComponentName store = new android.content.ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("market");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        }
        if (Boolean.getBoolean("start.pedometer")) { // the phone has a step counter
            ((org.robolectric.shadows.ShadowSensorManager) shadowOf((android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE)))
                    .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));
        }
        // The phone's share sheet (the system's chooser): follow prints what a share hands it.
        ResolveInfo sheet = new ResolveInfo();
        sheet.activityInfo = new android.content.pm.ActivityInfo();
        sheet.activityInfo.packageName = "android";
        sheet.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), sheet);
        for (String pkg : System.getProperty("start.apps", "").split(",")) { // share apps on the phone: each takes shares, stories, mail
            if (!pkg.trim().isEmpty()) shareApp(pkg.trim());
        }
        media(System.getProperty("start.media", ""));
        List<File> saved = saved(System.getProperty("start.media", ""));
        if ("wifi".equals(System.getProperty("start.network"))) { // the phone on Wi-Fi, else on mobile data (where a video's download is refused)
            shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
        follow(intent);
        for (String target : System.getProperty("start.click", "").split(",(?![^{]*})")) { // a js: step's {json} keeps its commas
            if (away && !target.trim().equals("alarms")) comeBack();
            if (!target.trim().isEmpty()) tap(target.trim());
        }
        if (away) comeBack();
        for (int i = 0; i < 20; i++) settle(); // what the last tap loads off the main thread comes back (a grid, a page)

        Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
        System.out.println("[start] ends on " + activity.getClass().getName() + " " + stage
                + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        List<View> pages = new ArrayList<>();
        collectWebViews(decor, pages);
        if (!pages.isEmpty()) { // what the app sent the page last (an answer that waited for the user, as a picked option)
            System.out.println("[start] page last got: " + shadowOf((android.webkit.WebView) pages.get(0)).getLastEvaluatedJavascript());
        }
        StringBuilder tree = new StringBuilder();
        print(decor, "", tree);
        // A dialog shown over the activity (a popup, or a page that is a full dialog) follows it, and is drawn.
        Dialog shownDialog = shownDialog();
        if (shownDialog != null) {
            decor = shownDialog.getWindow().getDecorView();
            tree.append("[start] a dialog over it:\n");
            print(decor, "", tree);
        }
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) { // a bubble over the page
            tree.append("[start] a popup over it:\n");
            print(popup.getContentView(), "", tree);
        }
        notifications(tree);
        if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            tree.append("[start] toast \"").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        for (File file : saved) { // a picture the app wrote to the phone's Pictures
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) tree.append("[start] saved picture ").append(file).append(" ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("\n");
        }
        String[] lines = tree.toString().split("\n");
        int shown = asked() ? lines.length : Math.min(lines.length, 30); // plain `mvn test`: keep it short
        System.out.println(String.join("\n", java.util.Arrays.copyOf(lines, shown)));
        if (shown < lines.length) System.out.println("  ... " + (lines.length - shown) + " more views");
        draw(decor, new File(System.getProperty("start.png", "target/start.png")));
        if (!activity.isFinishing()) assertEquals(Stage.RESUMED, stage); // one that finished in onCreate stays created
        assertTrue(tree.length() > 0);
    }

    /** -Dstart.apps=<package>,...: an app on the phone whose page takes a share (SEND of any type), a story and an e-mail. */
    void shareApp(String pkg) throws Exception {
        android.content.ComponentName page = new android.content.ComponentName(pkg, pkg + ".Share");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND);
        send.addDataType("*/*");
        android.content.IntentFilter story = new android.content.IntentFilter("com.facebook.stories.ADD_TO_STORY");
        android.content.IntentFilter mail = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        for (android.content.IntentFilter filter : new android.content.IntentFilter[] {send, story, mail}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
        }
    }

    /** -Dstart.media=a.png,b.jpg,c.mp4: the device's media store holds these pictures and videos (newest last), as a phone's gallery. */
    void media(String files) {
        if (files.isEmpty()) return;
        org.robolectric.Robolectric.setupContentProvider(
                com.bytedance.mediachooser.UgcEntranceMediaTabsTest.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        long added = System.currentTimeMillis() / 1000;
        for (String name : files.split(",")) {
            File file = new File(name.trim()).getAbsoluteFile();
            if (file.getName().endsWith(".mp4")) { // a video (UGC Video tab), 15 s long and 720x1280 as the store records it
                android.content.ContentValues row = com.bytedance.mediachooser.UgcEntranceMediaTabsTest.Companion.video(file.getPath(), "video/mp4", added++, 15_000L);
                row.put(android.provider.MediaStore.MediaColumns.WIDTH, 720);
                row.put(android.provider.MediaStore.MediaColumns.HEIGHT, 1280);
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
                app.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
                System.out.println("[start] media store: video " + file);
                continue;
            }
            android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getPath(), size);
            android.content.ContentValues row = com.bytedance.mediachooser.UgcEntranceMediaTabsTest.Companion.image(
                    file.getPath(), size.outMimeType == null ? "image/png" : size.outMimeType, added++);
            row.put(android.provider.MediaStore.MediaColumns.SIZE, file.length());
            row.put(android.provider.MediaStore.MediaColumns.WIDTH, size.outWidth);
            row.put(android.provider.MediaStore.MediaColumns.HEIGHT, size.outHeight);
            app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            System.out.println("[start] media store: " + file);
        }
    }

    /** Without start.media, the first pictures the app adds to the media store are written to target/start-saved-N.jpg. */
    List<File> saved(String media) throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 1; media.isEmpty() && i <= 4; i++) {
            File file = new File("target/start-saved-" + i + ".jpg").getAbsoluteFile();
            file.delete();
            files.add(file);
            shadowOf(app.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i), new FileOutputStream(file));
        }
        return files;
    }

    /** Launches [intent], brings it to RESUMED and follows each activity it starts, and so on. */
    public void follow(Intent intent) throws Exception {
        for (int hop = 0; intent != null; hop++) {
            assertTrue("more than " + MAX_HOPS + " activities started in a row", hop < MAX_HOPS);
            if (facebookApp(intent)) {
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) { // the share sheet shows what it was handed
                Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("[start] share sheet: " + (send == null ? intent : send.getAction() + " " + send.getType()
                        + " \"" + send.getStringExtra(Intent.EXTRA_TEXT) + "\"" + (send.hasExtra(Intent.EXTRA_STREAM) ? " + " + send.getParcelableExtra(Intent.EXTRA_STREAM) : "")));
                break;
            }
            if (intent.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                if (ri == null) {
                    System.out.println("[start] nothing handles " + intent + "; staying");
                    break;
                }
                intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            if (!app.getPackageName().equals(intent.getComponent().getPackageName())) { // another app's page (-Dstart.apps, the store) takes it
                if (controller != null) otherApp(intent);
                else System.out.println("[start] " + intent.getComponent().getPackageName() + " gets " + intent.toUri(0));
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            if (controller != null) {
                controller.pause().stop();
                if (activity.isFinishing()) controller.destroy();
                else below.push(controller);
            }
            System.out.println("[start] launch " + intent.toUri(0));
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            boolean over = controller != null; // started over a shown page: in its task, not the task's root
            controller = Robolectric.buildActivity(cls, intent);
            if (over) {
                shadowOf(controller.get()).setIsTaskRoot(false);
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
                if (asked != null && asked.intent.filterEquals(intent)) { // started for a result: it knows who asked (getCallingActivity)
                    shadowOf(activity).getNextStartedActivityForResult();
                    shadowOf(controller.get()).setCallingActivity(activity.getComponentName());
                }
            }
            controller.create();
            if (controller.get().isFinishing()) { // finished in onCreate: the system never starts or resumes it
                System.out.println("[start] " + cls.getName() + " finished in onCreate");
            } else {
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            }
            shadowOf(Looper.getMainLooper()).idle();
            activity = controller.get();
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * -Dstart.facebook=<data file>: the Facebook app's sign-in (ProxyAuth) answers the page that asked it at once,
     * signed in as the file's platform_users.facebook user (its uid and token).
     */
    private boolean facebookApp(Intent intent) throws Exception {
        String file = System.getProperty("start.facebook", "");
        if (file.isEmpty() || intent.getComponent() == null || !"com.facebook.katana".equals(intent.getComponent().getPackageName())) return false;
        org.json.JSONObject user = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(new File(file).toPath())))
                .getJSONObject("platform_users").getJSONObject("facebook");
        String signed = "sig." + android.util.Base64.encodeToString(
                new org.json.JSONObject().put("user_id", user.getString("uid")).toString().getBytes(), android.util.Base64.NO_WRAP);
        System.out.println("[start] Facebook app signs in as " + user.optString("name"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("access_token", user.getString("token"))
                .putExtra("expires_in", "5183999").putExtra("signed_request", signed).putExtra("e2e", intent.getStringExtra("e2e")));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * The user's tap on the shown view whose id name (else whose text) is [target], waiting up to
     * 20 s for it to show: a touch down and up at its centre, then what the tap starts is followed.
     */
    public void tap(String target) throws Exception {
        if ((target.equals("Allow") || target.equals("Deny")) && allow(target.equals("Allow"))) return;
        if (target.startsWith("notification:")) {
            openNotification(target.substring("notification:".length()));
            return;
        }
        if (target.startsWith("push:")) {
            push(new File(target.substring("push:".length())));
            return;
        }
        if (target.startsWith("ws:")) {
            webSocket(target.substring("ws:".length()));
            return;
        }
        if (target.startsWith("fcm:")) {
            fcm(target.substring("fcm:".length()));
            return;
        }
        if (target.startsWith("sync:")) {
            sync(target.substring("sync:".length()));
            return;
        }
        if (target.startsWith("token:")) {
            tokenRefresh(target.substring("token:".length()));
            return;
        }
        if (target.startsWith("js:")) {
            pageCall(target.substring("js:".length()));
            return;
        }
        if (target.startsWith("nav:")) { // the shown web page's script goes to a url (a page's bytedance://domReady signal)
            List<View> views = new ArrayList<>();
            for (long end = System.currentTimeMillis() + 20_000; views.isEmpty(); settle()) {
                assertTrue("no shown web view", System.currentTimeMillis() < end);
                collectWebViews(activity.getWindow().getDecorView(), views);
            }
            android.webkit.WebView page = (android.webkit.WebView) views.get(0);
            String url = target.substring("nav:".length());
            System.out.println("[start] page goes to " + url);
            if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) page.loadUrl(url);
            for (int i = 0; i < 20; i++) settle();
            return;
        }
        if (target.startsWith("steps:")) { // the phone's step counter reads this many steps since boot
            android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
            System.out.println("[start] step counter reads " + target.substring("steps:".length()));
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_STEP_COUNTER))
                    .setValues(new float[] {Float.parseFloat(target.substring("steps:".length()))}).build());
            for (int i = 0; i < 20; i++) settle();
            return;
        }
        if (target.equals("scroll") || target.startsWith("scroll:")) {
            scroll(target.equals("scroll") ? null : target.substring("scroll:".length()));
            return;
        }
        if (target.equals("alarms")) {
            fireAlarms();
            return;
        }
        if (target.startsWith("am:")) { // adb's am start: a page by its intent over the shown one (extras as start.extras, ';' between)
            String[] f = target.substring("am:".length()).split(":", 2);
            Intent page = new Intent().setClassName(app, f[0]);
            if (f.length > 1) extras(page, f[1].replace(';', ','));
            follow(page);
            return;
        }
        if (target.equals("home")) { // the home key: the page stops, the app is in the background till the next step but alarms
            System.out.println("[start] home");
            controller.pause().stop();
            away = true;
            for (int i = 0; i < 60; i++) settle();
            return;
        }
        if (target.equals("back")) { // the back key
            System.out.println("[start] back");
            activity.onBackPressed();
            for (int i = 0; i < 10; i++) settle();
            return;
        }
        String typed = null; // "id=text": the user types text into that field
        if (target.contains("=")) {
            typed = target.substring(target.indexOf('=') + 1);
            target = target.substring(0, target.indexOf('='));
        }
        View view = null;
        for (long end = System.currentTimeMillis() + 20_000; view == null; ) {
            view = find(target);
            if (view == null) {
                assertTrue("no shown view with id or text \"" + target + "\"", System.currentTimeMillis() < end);
                settle();
            }
        }
        if (typed != null) {
            System.out.println("[start] type \"" + typed + "\" into " + target);
            view.requestFocus();
            ((TextView) view).append(typed);
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        System.out.println("[start] tap " + target);
        android.graphics.Rect shown = new android.graphics.Rect();
        for (android.view.ViewParent p = view.getParent(); !view.getGlobalVisibleRect(shown) && p instanceof ViewGroup; p = p.getParent()) {
            if (p instanceof androidx.recyclerview.widget.RecyclerView || p instanceof android.widget.AbsListView) break; // a list: `scroll` steps
            if (p instanceof android.widget.ScrollView || p instanceof androidx.core.widget.NestedScrollView) {
                // below the fold of its page (settings' Log out): the user scrolls it into sight first
                android.graphics.Rect r = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
                ((ViewGroup) p).offsetDescendantRectToMyCoords(view, r);
                ((View) p).scrollTo(0, Math.max(0, r.bottom - ((View) p).getHeight()));
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (view.getGlobalVisibleRect(shown)) { // a view partly off the screen (a ball at the edge): the middle of what shows
            x = shown.exactCenterX();
            y = shown.exactCenterY();
        }
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list row's click runs once its pressed state has shown, before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 50));
        // The user looks before the next tap: a dialog the tap builds off the main thread (log out's question) shows.
        for (int i = 0; i < 6; i++) settle();
    }

    /** The last shown dialog still showing (a loading dialog closed over a sign-in dialog leaves that one on top). */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** 50 ms go by: work done off the main thread comes back, and an activity it starts is followed. */
    private void settle() throws Exception {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        follow(shadowOf(app).getNextStartedActivity());
        back();
    }

    /**
     * Another app's page (the store's) comes to the front over this page for some seconds: this page pauses, what the
     * app shows over other apps (its overlay windows) is printed, then the user comes back (back key).
     */
    private void otherApp(Intent intent) throws Exception {
        System.out.println("[start] another app in front: " + intent.toUri(0));
        for (int i = 0; i < 20; i++) { // it takes a moment to come up
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
        }
        controller.pause();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        java.util.Set<View> seen = new java.util.HashSet<>();
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            // task by task (other threads' sleeps move the clock on), each overlay printed as it shows: it may hide soon
            long end = android.os.SystemClock.uptimeMillis() + 100;
            while (looper.getNextScheduledTaskTime().toMillis() > 0 && looper.getNextScheduledTaskTime().toMillis() <= end) {
                looper.runOneTask();
                for (String name : global.getViewRootNames()) {
                    View window = global.getRootView(name);
                    if (window == null || window.getClass().getSimpleName().equals("DecorView") || !seen.add(window)) continue;
                    StringBuilder tree = new StringBuilder("[start] over the other app:\n");
                    print(window, "", tree);
                    System.out.print(tree);
                }
            }
            looper.idleFor(java.time.Duration.ofMillis(Math.max(0, end - android.os.SystemClock.uptimeMillis())));
        }
        controller.resume();
        System.out.println("[start] back to " + activity.getClass().getName());
    }

    /** Step push:<data file>: its "push_messages" reach the app now, through the push service's stand-in (once the app registered). */
    private void push(File file) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; !com.ss.android.push.PushServiceStandIn.deliverFile(file); settle()) {
            assertTrue("the app registered no push receiver", System.currentTimeMillis() < end);
        }
        System.out.println("[start] pushed " + file);
        for (int i = 0; i < 20; i++) settle();
    }

    /**
     * Step ws:2:20034:1:text: a message (channel, service, method, payload) reaches the app now, through the
     * web-socket channel's stand-in (once the app registered its receiver).
     */
    private void webSocket(String item) throws Exception {
        String[] f = item.split(":", 4);
        com.bytedance.common.wschannel.model.WsChannelMsg msg = new com.bytedance.common.wschannel.model.WsChannelMsg(
                Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                (f.length > 3 ? f[3] : "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        for (long end = System.currentTimeMillis() + 20_000; !com.bytedance.common.wschannel.WsChannelSdk.deliver(msg); settle()) {
            assertTrue("the app registered no web-socket receiver", System.currentTimeMillis() < end);
        }
        System.out.println("[start] web-socket message " + item);
        for (int i = 0; i < 20; i++) settle();
        for (java.util.Iterator<com.ss.android.i18n.wschannel.WsChannelListener> forwarders = com.bytedance.i18n.service.ServiceFactory
                .iterator(com.ss.android.i18n.wschannel.WsChannelListener.class); forwarders.hasNext(); ) {
            com.ss.android.i18n.wschannel.WsChannelListener forwarder = forwarders.next();
            if (forwarder.channelId() == msg.getChannelId() && forwarder.serviceId() == msg.getService()) {
                System.out.println("[start]   taken by " + forwarder.getClass().getSimpleName() + ", method " + msg.d()
                        + (msg.d() == 1 ? " to the frontier listeners: " + frontierListeners() : msg.d() == 2 ? " to the event bus: " + reviewSubscribers() : ""));
            }
        }
    }

    /** Who listens to the frontier channel (the app's FrontierListener keeps them weakly). */
    private static List<String> frontierListeners() throws Exception {
        Object registry = com.bytedance.i18n.service.ServiceFactory.getService(com.ss.android.buzz.frontier.FrontierListener.class);
        java.lang.reflect.Field field = registry.getClass().getDeclaredField("callbacks");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object holder : (List<?>) field.get(registry)) {
            Object listener = ((java.lang.ref.Reference<?>) holder).get();
            if (listener != null) names.add(listener.getClass().getName());
        }
        return names;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The event bus's subscribers of a review pass (a page subscribes while it is shown). */
    @SuppressWarnings("unchecked")
    private static List<String> reviewSubscribers() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("subscriptionsByEventType");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        List<Object> subscriptions = ((java.util.Map<Class<?>, List<Object>>) field.get(org.greenrobot.eventbus.EventBus.getDefault()))
                .get(com.ss.android.buzz.frontier.ReviewPassEvent.class);
        if (subscriptions != null) for (Object subscription : subscriptions) {
            Object method = field(subscription, "subscriberMethod");
            names.add(field(subscription, "subscriber").getClass().getSimpleName() + "." + ((java.lang.reflect.Method) field(method, "method")).getName());
        }
        return names;
    }

    /**
     * Step fcm:<service class>:k=v;k=v: Firebase hands a message with that data to that manifest messaging service
     * (built and run through its service controller); the services it starts run.
     */
    private void fcm(String item) throws Exception {
        String[] f = item.split(":", 2);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (String kv : (f.length > 1 ? f[1] : "").split(";")) {
            if (kv.contains("=")) message.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        Class<? extends android.app.Service> cls = service("com.google.firebase.MESSAGING_EVENT", f[0]);
        while (shadowOf(app).getNextStartedService() != null) { } // the ones the start itself started
        System.out.println("[start] FCM message to " + f[0] + ": " + message.getExtras());
        int logged = org.robolectric.shadows.ShadowLog.getLogs().size();
        ((com.google.firebase.messaging.FirebaseMessagingService) Robolectric.buildService(cls).create().get()).handleIntent(message);
        printLogs(logged, f[0]);
        runStartedServices();
    }

    /** Step token:<service class>: Play services tell that manifest service the app's push token changed; the services it starts run. */
    private void tokenRefresh(String name) throws Exception {
        String action = "com.google.firebase.INSTANCE_ID_EVENT";
        while (shadowOf(app).getNextStartedService() != null) { }
        System.out.println("[start] token refresh to " + name);
        Robolectric.buildService(service(action, name), new Intent(action).setClassName(app, name)).create().startCommand(0, 1);
        runStartedServices();
    }

    /**
     * Step sync:<authority>: as Android's account and sync managers do, the authenticator service of the account type that
     * the manifest's sync adapter for that authority names is bound, the device gets an account of that type if it has
     * none, and the sync service is bound and its adapter runs a sync (as the system, waiting for its end). The log lines
     * of the service's package's classes are printed.
     */
    private void sync(String authority) throws Exception {
        String ns = "http://schemas.android.com/apk/res/android";
        android.content.pm.ServiceInfo adapter = null;
        String type = null;
        for (android.content.pm.ServiceInfo s : services("android.content.SyncAdapter")) {
            android.content.res.XmlResourceParser xml = app.getResources().getXml(s.metaData.getInt("android.content.SyncAdapter"));
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) { }
            if (authority.equals(xml.getAttributeValue(ns, "contentAuthority"))) {
                adapter = s;
                type = xml.getAttributeValue(ns, "accountType");
            }
        }
        assertTrue("the manifest has no sync adapter for " + authority, adapter != null);
        int logged = org.robolectric.shadows.ShadowLog.getLogs().size();
        for (android.content.pm.ServiceInfo s : services("android.accounts.AccountAuthenticator")) {
            android.content.res.XmlResourceParser xml = app.getResources().getXml(s.metaData.getInt("android.accounts.AccountAuthenticator"));
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) { }
            if (type.equals(xml.getAttributeValue(ns, "accountType"))) bind(s.name, "android.accounts.AccountAuthenticator");
        }
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(app);
        if (accounts.getAccountsByType(type).length == 0) {
            accounts.addAccountExplicitly(new android.accounts.Account("reader", type), null, null);
        }
        android.accounts.Account account = accounts.getAccountsByType(type)[0];
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.IBinder binder = bind(adapter.name, "android.content.SyncAdapter");
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID); // the adapter takes the system's calls alone
        System.out.println("[start] sync " + authority + " for account " + account.name + " (" + type + ")");
        android.content.ISyncAdapter.Stub.asInterface(binder).startSync(new android.content.ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(android.content.SyncResult result) {
                System.out.println("[start] sync finished: " + result);
                done.countDown();
            }
        }, authority, account, new android.os.Bundle());
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.myUid());
        assertTrue("the sync did not finish in 20 s", done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        printLogs(logged, adapter.name);
    }

    /** The log lines since the [from]th whose tag names a class in the package of class [name]. */
    private static void printLogs(int from, String name) {
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
        for (org.robolectric.shadows.ShadowLog.LogItem item : logs.subList(from, logs.size())) {
            try {
                Class.forName(name.substring(0, name.lastIndexOf('.') + 1) + item.tag);
                System.out.println("[start] log " + item.tag + ": " + item.msg);
            } catch (ClassNotFoundException notThePackages) {
            }
        }
    }

    /** The manifest's services for [action], with their meta-data. */
    private List<android.content.pm.ServiceInfo> services(String action) {
        List<android.content.pm.ServiceInfo> found = new ArrayList<>();
        for (ResolveInfo ri : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()),
                android.content.pm.PackageManager.GET_META_DATA)) {
            found.add(ri.serviceInfo);
        }
        return found;
    }

    /** The manifest service [name] that takes [action]. */
    private Class<? extends android.app.Service> service(String action, String name) throws Exception {
        for (android.content.pm.ServiceInfo s : services(action)) {
            if (s.name.equals(name)) return Class.forName(name).asSubclass(android.app.Service.class);
        }
        throw new AssertionError("the manifest has no service " + name + " for " + action);
    }

    /** The system binds manifest service [name] with [action]: it is created and its binder returned. */
    private android.os.IBinder bind(String name, String action) throws Exception {
        Intent intent = new Intent(action).setClassName(app, name);
        android.app.Service service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create().get();
        System.out.println("[start] bind " + name);
        return service.onBind(intent);
    }

    /** Each service the app started runs, as the system runs it: an IntentService handles its intent, another gets its start. */
    private void runStartedServices() throws Exception {
        java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> running = new java.util.HashMap<>(); // one instance a service
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) continue;
            Class<? extends android.app.Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class);
            if (android.app.IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls.asSubclass(android.app.IntentService.class), started).create().handleIntent();
            } else {
                final Intent intent = started;
                running.computeIfAbsent(cls, c -> Robolectric.buildService(cls, intent).create()).startCommand(0, 1);
            }
            System.out.println("[start] ran " + cls.getName() + " " + started.toUri(0));
        }
        for (int i = 0; i < 20; i++) settle();
    }

    /**
     * Step js:[<web view id>:]<func>:<params>: the page in that web view (else the first shown one) calls the
     * app's JS bridge (its script runs not here); params are JSON ({...}) or k=v;k=v strings. What the
     * app last sent the page is printed.
     */
    /** The web views whose page load the engine has reported to their client. */
    private final java.util.Set<android.webkit.WebView> loadedPages = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private void pageCall(String item) throws Exception {
        String[] f = item.split(":", 3);
        int id = activity.getResources().getIdentifier(f[0], "id", activity.getPackageName());
        if (id == 0 || f.length < 2) f = new String[] {null, f[0], f.length > 1 ? item.substring(f[0].length() + 1) : ""};
        List<View> views = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; views.isEmpty(); settle()) {
            assertTrue("no shown web view " + (f[0] == null ? "" : f[0]), System.currentTimeMillis() < end);
            if (f[0] == null) {
                collectWebViews(activity.getWindow().getDecorView(), views);
                if (views.isEmpty()) collectLynxViews(activity.getWindow().getDecorView(), views); // a Lynx card's template calls
            } else if (activity.findViewById(id) instanceof android.webkit.WebView) views.add(activity.findViewById(id));
        }
        org.json.JSONObject params = new org.json.JSONObject();
        if (f[2].startsWith("{")) params = new org.json.JSONObject(f[2]);
        else for (String kv : f[2].split(";")) {
            if (kv.contains("=")) params.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        System.out.println("[start] page calls " + f[1] + " " + params);
        if (views.get(0) instanceof com.bytedance.sdk.bdlynx.view.BDLynxView) {
            lynxCall((com.bytedance.sdk.bdlynx.view.BDLynxView) views.get(0), f[1], params);
            return;
        }
        android.webkit.WebView page = (android.webkit.WebView) views.get(0);
        String url = shadowOf(page).getLastLoadedUrl();
        if (loadedPages.add(page) && url != null && shadowOf(page).getWebViewClient() != null) {
            // The engine has loaded the page before its script calls: it told the page's client (Robolectric's tells none).
            shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            for (int i = 0; i < 5; i++) settle();
        }
        com.bytedance.sdk.bridge.js.JsBridgeRegistry.INSTANCE.dispatch(page, new org.json.JSONObject()
                .put("func", f[1]).put("params", params).put("__callback_id", "start").toString());
        for (int i = 0; i < 20; i++) settle();
        System.out.println("[start] page got: " + shadowOf(page).getLastEvaluatedJavascript());
    }

    /** Step scroll[:<id>]: the user swipes the shown list with that id (else the first shown list) up by its height; it comes to rest, and is looked at for some seconds. */
    private void scroll(String id) throws Exception {
        List<View> lists = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; lists.isEmpty(); settle()) {
            assertTrue("no shown list " + (id == null ? "" : id), System.currentTimeMillis() < end);
            if (id != null && find(id) != null) lists.add(find(id));
            else if (id == null) collectLists(activity.getWindow().getDecorView(), lists);
        }
        View list = lists.get(0);
        System.out.println("[start] scroll " + (id == null ? list.getClass().getSimpleName() : id));
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) list).smoothScrollBy(0, list.getHeight());
        } else {
            list.scrollBy(0, list.getHeight());
        }
        for (int i = 0; i < 120; i++) settle(); // some pages act once their list has been still a while
        List<String> shown = new ArrayList<>();
        collectTexts(list, shown);
        System.out.println("[start] shows: " + String.join(" | ", shown));
    }

    /** The texts (and web pages) the user sees in a view after a scroll (views on screen, longer than one character). */
    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 1 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) out.add("<" + ((android.webkit.WebView) v).getUrl() + ">");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void collectLists(View v, List<View> out) {
        if (v.isShown() && (v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof android.widget.AbsListView
                || v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A Lynx card's template calls the app: the card's "bridge" module, made as the renderer makes it, gets the call. */
    private void lynxCall(com.bytedance.sdk.bdlynx.view.BDLynxView card, String func, org.json.JSONObject params) throws Exception {
        kotlin.Pair<Class<?>, Object> module = card.getModules().get("bridge");
        Object bridge = module.getFirst().getConstructor(com.lynx.tasm.behavior.j.class, Object.class)
                .newInstance(new com.lynx.tasm.behavior.j(activity, card), module.getSecond());
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, params.get(key));
        }
        Object[] answer = new Object[1];
        module.getFirst().getMethod("call", String.class, com.lynx.react.bridge.ReadableMap.class, com.lynx.react.bridge.Callback.class)
                .invoke(bridge, func, new com.lynx.react.bridge.ReadableMap(java.util.Collections.singletonMap("data", data)),
                        (com.lynx.react.bridge.Callback) args -> answer[0] = args.length > 0 ? args[0] : null);
        for (int i = 0; i < 40 && answer[0] == null; i++) settle();
        System.out.println("[start] page got: " + answer[0]);
    }

    private static void collectLynxViews(View v, List<View> out) {
        if (v instanceof com.bytedance.sdk.bdlynx.view.BDLynxView && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLynxViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void collectWebViews(View v, List<View> out) {
        if (v instanceof android.webkit.WebView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWebViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private boolean away; // the home key left the app

    /** The user opens the app again from the launcher: the stopped page comes back. */
    private void comeBack() throws Exception {
        System.out.println("[start] back to the app");
        away = false;
        controller.restart().resume();
        for (int i = 0; i < 10; i++) settle();
        runStartedServices(); // as the system: the services the app started (on resume: its batch upload) run
    }

    /** Step alarms: the app idles, the alarms it set are printed, then each goes off once; a service it starts runs. */
    private void fireAlarms() throws Exception {
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(alarms).getScheduledAlarms().isEmpty()
                && System.currentTimeMillis() < end; ) {
            idleHandlers(); // the start's idle tasks set them
        }
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("[start] alarm every " + alarm.getIntervalMs() / 1000 + " s: " + fired.toUri(0));
            while (shadowOf(app).getNextStartedService() != null) { } // the ones the start itself started
            alarm.operation.send();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent() != null) {
                Class<? extends android.app.Service> cls =
                        Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class);
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
                System.out.println("[start] ran " + cls.getName());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The device's job scheduler: each job the app scheduled runs in its service, as when its wait is over.
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        for (android.app.job.JobInfo job : jobs.getAllPendingJobs()) {
            System.out.println("[start] job " + job.getId() + " of " + job.getService().getClassName()
                    + (job.isPeriodic() ? " every " + job.getIntervalMillis() / 1000 + " s" : " after " + job.getMinLatencyMillis() / 1000 + " s"));
            android.app.job.JobService service = (android.app.job.JobService) Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(android.app.Service.class)).create().get();
            boolean goesOn = service.onStartJob(new android.app.job.JobParameters(null, null, job.getId(), job.getExtras(),
                    job.getTransientExtras(), null, 0, false, false, false, null, null, null));
            for (int i = 0; i < 20; i++) settle();
            if (!job.isPeriodic()) jobs.cancel(job.getId()); // a one-off job leaves the scheduler once run
            System.out.println("[start] ran job " + job.getId() + (goesOn ? " (its work went on in the background)" : ""));
        }
    }

    /**
     * The main thread's idle handlers run, until none is left, as a device's looper runs them when its queue is
     * empty (the host's looper leaves them).
     */
    @SuppressWarnings("unchecked")
    private void idleHandlers() throws Exception {
        java.lang.reflect.Field field = android.os.MessageQueue.class.getDeclaredField("mIdleHandlers");
        field.setAccessible(true);
        List<android.os.MessageQueue.IdleHandler> handlers =
                (List<android.os.MessageQueue.IdleHandler>) field.get(Looper.getMainLooper().getQueue());
        for (int round = 0; round < 100; round++) {
            settle();
            List<android.os.MessageQueue.IdleHandler> now;
            synchronized (handlers) {
                now = new ArrayList<>(handlers);
            }
            if (now.isEmpty()) return;
            for (android.os.MessageQueue.IdleHandler handler : now) {
                if (!handler.queueIdle()) Looper.getMainLooper().getQueue().removeIdleHandler(handler);
            }
        }
    }

    /** The status bar's notifications the app posted (a push's): title, text, then the views it shows, expanded if it has them. */
    private void notifications(StringBuilder out) {
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            out.append("[start] notification \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(text != null ? "\": \"" + text : "").append("\"\n");
            android.widget.RemoteViews shown = n.bigContentView != null ? n.bigContentView : n.contentView;
            if (shown != null) {
                out.append("  layout ").append(app.getResources().getResourceEntryName(shown.getLayoutId()))
                        .append(n.contentView != null && n.bigContentView != null
                                ? " (collapsed " + app.getResources().getResourceEntryName(n.contentView.getLayoutId()) + ")" : "")
                        .append('\n');
                print(shown.apply(app, null), "  ", out);
            }
        }
    }

    /** The user pulls down the status bar and taps the notification titled [title] (waiting up to 20 s for it). */
    private void openNotification(String title) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; ; settle()) {
            for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
                if (n.extras.getCharSequence(Notification.EXTRA_TITLE) != null
                        && title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                    System.out.println("[start] tap notification " + title);
                    n.contentIntent.send();
                    shadowOf(Looper.getMainLooper()).idle();
                    follow(shadowOf(app).getNextStartedActivity());
                    back();
                    return;
                }
            }
            assertTrue("no notification titled \"" + title + "\"", System.currentTimeMillis() < end);
        }
    }

    private android.app.NotificationManager notificationManager() {
        return (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * The system's permission dialog: "Allow" grants what the shown activity asked for last; "Deny"
     * refuses it with "don't ask again" (the system asks no more).
     */
    private boolean allow(boolean grant) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) return false;
        System.out.println("[start] " + (grant ? "allow " : "deny ") + String.join(", ", asked.requestedPermissions));
        controller.pause(); // the dialog is over it, then its answer comes before the activity resumes
        int[] results = new int[asked.requestedPermissions.length];
        for (String name : asked.requestedPermissions) declarePermission(name);
        if (grant) shadowOf(app).grantPermissions(asked.requestedPermissions);
        else java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        follow(shadowOf(app).getNextStartedActivity());
        back();
        return true;
    }

    /** The platform declares its permissions, each in its group (the device's package manager knows them). */
    private void declarePermission(String name) {
        try {
            app.getPackageManager().getPermissionInfo(name, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            android.content.pm.PermissionInfo info = new android.content.pm.PermissionInfo();
            info.name = name;
            String[][] groups = {{"STORAGE", "STORAGE"}, {"CAMERA", "CAMERA"}, {"RECORD_AUDIO", "MICROPHONE"},
                    {"LOCATION", "LOCATION"}, {"CONTACTS", "CONTACTS"}, {"CALENDAR", "CALENDAR"}};
            for (String[] group : groups) {
                if (name.contains(group[0])) info.group = "android.permission-group." + group[1];
            }
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    /** When the shown activity has finished, the one under it comes back to RESUMED. */
    void back() {
        while (activity.isFinishing() && !below.isEmpty()) {
            Activity done = activity;
            if (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(done) != Stage.CREATED) controller.pause().stop(); // one finished in onCreate was never started
            controller.destroy();
            controller = below.pop();
            try { // the page below gets the result of a page it started for one, as Android hands it back
                shadowOf(controller.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
            }
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
            activity = controller.get();
            System.out.println("[start] back to " + activity.getClass().getName());
        }
    }

    /** The first shown view, in a showing dialog's window and then the activity's, with that id name, else that text. */
    private View find(String target) {
        if (target.matches(".+#\\d+")) { // "id#2": the second shown view with that id (a list's rows)
            int nth = Integer.parseInt(target.substring(target.lastIndexOf('#') + 1));
            target = target.substring(0, target.lastIndexOf('#'));
            List<View> all = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), target, all);
            return all.size() >= nth ? all.get(nth - 1) : null;
        }
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        roots.add(activity.getWindow().getDecorView());
        for (boolean byText : new boolean[] {false, true}) {
            for (boolean onScreen : new boolean[] {true, false}) { // one the user sees, before one scrolled out of sight
                for (View root : roots) {
                    View found = find(root, target, byText, onScreen);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, String id, List<View> out) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (v.getId() != View.NO_ID && id.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static View find(View v, String target, boolean byText, boolean onScreen) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return null;
        if ((byText ? v instanceof TextView && (target.equals(((TextView) v).getText().toString()) // an empty field by its hint
                || ((TextView) v).length() == 0 && target.equals(String.valueOf(((TextView) v).getHint())))
                : v.getId() != View.NO_ID && target.equals(idName(v))) && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target, byText, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The MAIN/LAUNCHER activity of the manifest, as the launcher would start it; null if none. */
    private static Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) return null;
        return main.setClassName(app.getPackageName(), found.get(0).activityInfo.name)
                .setPackage(null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** True when the start was asked for: a -Dstart.* option, or -Dtest naming this class. */
    private static boolean asked() {
        return String.valueOf(System.getProperty("test")).contains("AppStart")
                || System.getProperties().stringPropertyNames().stream().anyMatch(k -> k.startsWith("start."));
    }

    /**
     * "k=v,k2:int=2,k3:long=3,k4:bool=true,k5:strings=a;b": strings unless typed; "b/k=v" puts k into Bundle extra b;
     * "k:a.b.Item={json}" puts the Parcelable that a.b.Item's static fromJson(JSONObject) makes of the json (";" for ",").
     */
    private static void extras(Intent intent, String spec) throws Exception {
        for (String item : spec.split(",")) {
            int eq = item.indexOf('=');
            if (eq < 0) continue;
            String[] key = item.substring(0, eq).trim().split(":");
            String value = item.substring(eq + 1);
            String type = key.length > 1 ? key[1] : "";
            int slash = key[0].indexOf('/');
            Intent into = slash > 0 ? new Intent() : intent;
            String name = key[0].substring(slash + 1);
            switch (type) {
                case "int": into.putExtra(name, Integer.parseInt(value)); break;
                case "long": into.putExtra(name, Long.parseLong(value)); break;
                case "bool": into.putExtra(name, Boolean.parseBoolean(value)); break;
                case "strings": into.putExtra(name, value.split(";")); break;
                case "": into.putExtra(name, value); break;
                default: into.putExtra(name, (android.os.Parcelable) Class.forName(type).getMethod("fromJson", org.json.JSONObject.class)
                        .invoke(null, new org.json.JSONObject(value.replace(';', ','))));
            }
            if (slash > 0) {
                android.os.Bundle bundle = intent.getBundleExtra(key[0].substring(0, slash));
                bundle = bundle != null ? bundle : new android.os.Bundle();
                bundle.putAll(into.getExtras());
                intent.putExtra(key[0].substring(0, slash), bundle);
            }
        }
    }

    private static void print(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v.getVisibility() != View.VISIBLE) {
            out.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(oneLine(((TextView) v).getText())).append('"');
        }
        if (v.getContentDescription() != null) {
            out.append(" [").append(oneLine(v.getContentDescription())).append(']');
        }
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            out.append(" <").append(((android.webkit.WebView) v).getUrl()).append('>');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ", out);
        }
    }

    private static String oneLine(CharSequence s) {
        return s.toString().replace("\n", "\\n");
    }

    private static void draw(View decor, File png) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(
                    Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[start] drew " + bitmap.getWidth() + "x" + bitmap.getHeight() + " to " + png);
        } catch (Throwable t) {
            System.out.println("[start] could not draw the screen: " + t);
        }
    }
}
