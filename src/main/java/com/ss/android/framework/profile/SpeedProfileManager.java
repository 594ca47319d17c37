/*
 * Starts a package-manager profile compile of the app once two conditions hold: startup has
 * finished and the profile file has been modified. Boot completion and the profile FileObserver
 * each set their flag and call compileIfReady, which is synchronized and starts compileProfile
 * only when both flags are set and no compile is marked running. The result code and duration go
 * to an optional listener and to a monitor event.
 */
package com.ss.android.framework.profile;

import android.os.Build;
import android.os.FileObserver;

import com.bytedance.common.utility.Logger;
import com.bytedance.framwork.core.monitor.MonitorService;
import com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants;
import com.bytedance.i18n.business.framework.legacy.service.session.SessionListener;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.service.ServiceFactory;

import java.io.Closeable;
import java.io.IOException;

import org.json.JSONObject;

public class SpeedProfileManager {

    public static final String packageName = AppConstants.PACKAGE_NAME;

    /**
     * Profile file that the observer watches for its first modification.
     */
    public static final String profilePath = "/data/misc/profiles/cur/0/" + packageName + "/primary.prof";

    public static SessionListener compileListener = null;

    public static volatile boolean startupReady = false;

    public static volatile boolean idleReady = false;

    public static volatile boolean compileRunning = false;

    public static ProfileObserver profileObserver = null;

    /**
     * Runs only on API 24 to 28 and returns -1 otherwise. compileRunning is cleared only when the
     * command cannot be started, so after a run it stays true and compileIfReady starts no further
     * compile; the listener and monitor hear of every attempt, with -1 when it could not launch.
     */
    static public int compileProfile(String path) {
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
            return -1;
        }
        int ret = -1;
        long startTime = System.currentTimeMillis();
        compileRunning = true;
        try {
            ret = runCommand(buildCompileCommand(path));
        } catch (IOException e) {
            compileRunning = false;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (compileListener != null) {
                compileListener.onSessionUpdated(ret, duration);
            }
            reportSpeedProfile(ret, duration);
        }
        return ret;
    }

    public static String buildCompileCommand(String path) {
        // Produces, for example, "cmd package compile -m speed-profile -f " followed by the path,
        // with everything-profile instead when the publish config asks for it.
        String compilerMode = ServiceFactory.getService(PublishConfig.class).useEverythingProfile() ? "everything-profile" : "speed-profile";
        compilerMode = "cmd package compile -m " + compilerMode + " -f " + path;
        return compilerMode;
    }

    public static int runCommand(String command) throws IOException {
        String[] args = {"sh", "-c", command};
        // exec with a single string splits it on whitespace, so the command runs directly rather
        // than through a shell.
        Process proc = Runtime.getRuntime().exec(command);
        int exitcode = 0;
        try {
            // An interrupt while waiting yields -1; the streams are closed and the process
            // destroyed on every path.
            proc.waitFor();
            exitcode = proc.exitValue();
        } catch (InterruptedException e) {
            System.err.println(e);
            exitcode = -1;
        } finally {
            closeQuietly(proc.getOutputStream());
            closeQuietly(proc.getInputStream());
            closeQuietly(proc.getErrorStream());
            proc.destroy();
        }
        return exitcode;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
        }
    }

    public static void reportSpeedProfile(int ret, long duration) {
        JSONObject extra = new JSONObject();
        try {
            // The code is embedded in the key, e.g. ret 0 gives key "speed-profile-ret 0" with
            // value 0, while the duration goes under a key with a trailing space.
            extra.put("speed-profile-ret " + ret, 0);
            extra.put("speed-profile-duration ", duration);
        } catch (Exception ignore) {
        }
        MonitorService.monitorEvent("speed_profile_ret", extra, null);
    }

    /**
     * From API 24 up, watches the fixed profile path and stores the listener for compile results;
     * below that nothing is watched.
     */
    static public void startObserving(String path, SessionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            profileObserver = new ProfileObserver(profilePath);
            profileObserver.startWatching();
            compileListener = listener;
        }
    }

    static public void onBootCompleted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setStartupReady();
            compileIfReady();
        }
    }

    public static void setStartupReady() {
        startupReady = true;
    }

    public static void setIdleReady() {
        idleReady = true;
    }

    public static synchronized void compileIfReady() {
        Logger.debug();
        if (idleReady && startupReady && !compileRunning) {
            compileProfile(packageName);
        }
    }

    public static class ProfileObserver extends FileObserver {

        public ProfileObserver(String path) {
            super(path);
        }

        @Override
        public void onEvent(int event, String path) {
            // FileObserver calls onEvent on its own thread; checking and clearing the shared
            // observer makes only the first modification count.
            if (event == FileObserver.MODIFY && getProfileObserver() != null) {
                getProfileObserver().stopWatching();
                setProfileObserver(null);
                setIdleReady();
                compileIfReady();
            }
        }
    }

    public static ProfileObserver getProfileObserver() {
        return profileObserver;
    }

    public static ProfileObserver setProfileObserver(ProfileObserver observer) {
        profileObserver = observer;
        return profileObserver;
    }

    /**
     * Marks idle readiness without starting a compile; tryCompileAfterStart makes the attempt.
     */
    static public void onIdle() {
        setIdleReady();
    }

    static public void tryCompileAfterStart() {
        compileIfReady();
    }

}
