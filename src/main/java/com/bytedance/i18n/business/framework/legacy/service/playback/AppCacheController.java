/*
 * Measures and clears the app's internal and external cache folders behind the PlaybackController
 * interface. getState starts a background walk unless one is already running, stores the total
 * byte size and posts it to the listeners on the main thread. pause deletes the folders' contents
 * and sets the size to 0. A clear counter, read and written under the object's lock, stops a walk
 * that overlaps a clear from writing back its pre-clear total.
 */
package com.bytedance.i18n.business.framework.legacy.service.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.network.threadpool.NetworkExecutors;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's cache (its cache folders, where the videos, pictures and pages it loaded are kept),
 * as the settings page shows and clears it: getState() measures it in the background and tells
 * each listener the size in bytes (onProgress(0, size)), getDuration() is the last size measured,
 * isPlaying() whether anything was cached then, pause() deletes the cache and seekTo() keeps when
 * it was cleared.
 */
@ServiceBinding(PlaybackController.class)
public class AppCacheController implements PlaybackController {
    private static final int STATE_IDLE = 0;
    private static final int STATE_MEASURING = 1;

    private final CopyOnWriteArrayList<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means nothing has been measured or cleared yet; getDuration returns it as it is, and
     * isPlaying reads it as nothing cached.
     */
    private volatile long size = -1;
    private volatile int state = STATE_IDLE;
    private volatile long clearedAt = 0;
    /**
     * Lets a measurement tell whether a clear happened while it ran.
     */
    private volatile int clears = 0;

    @Override
    public void pause() {
        // The folders themselves stay; only their contents are removed, recursively.
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        synchronized (this) {
            // This runs under the same lock as the measurement's write-back, so a walk that
            // started before this clear cannot replace the 0.
            clears++;
            size = 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return size > 0;
    }

    @Override
    public void seekTo(long positionMs) {
        clearedAt = positionMs;
    }

    @Override
    public void addListener(ProgressListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long getDuration() {
        return size;
    }

    @Override
    public int getState() {
        // While a walk runs, a call returns at once without queueing another, and listeners get
        // the running walk's result.
        if (state == STATE_MEASURING) {
            return state;
        }
        state = STATE_MEASURING;
        final int clearsAtStart = clears;
        NetworkExecutors.execute(() -> {
            long total = 0;
            for (File dir : cacheDirs()) {
                total += sizeOf(dir);
            }
            final long measured;
            synchronized (this) {
                // Example: a walk starts at clears 2 and counts 5 MB, but a clear lands meanwhile
                // and makes clears 3. The 5 MB is dropped, and listeners get the 0 that the clear
                // stored.
                if (clears == clearsAtStart) {
                    size = total;
                }
                measured = size;
            }
            // The state resets before listeners are told, so a listener that calls getState from
            // onProgress starts a new walk.
            state = STATE_IDLE;
            mainHandler.post(() -> {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(0, measured);
                }
            });
        });
        return STATE_MEASURING;
    }

    private static File[] cacheDirs() {
        Context context = GlobalState.appContext;
        // Without an app context there are no folders, so both measuring and clearing do nothing.
        if (context == null) {
            return new File[0];
        }
        File external = context.getExternalCacheDir();
        // The external cache folder can be null when shared storage is unavailable; then only the
        // internal folder is used.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, which then counts by its length.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty folder; a delete that fails
        // is ignored.
        file.delete();
    }
}
