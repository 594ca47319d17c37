package com.bytedance.experiment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.experiment.model.ExperimentConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the variant ids (vids) of the experiments the user was exposed to and hands their joined
 * list (the ab version, "vid1,vid2") to the ExposureCallback each time it changes. Server
 * experiments name their vid and expiry in the cache ExperimentClient applies; client-side ones
 * report their variant's id directly. The exposed vids are saved, so they outlive the launch until
 * their experiment expires.
 */
public class ExposureReporter {
    private static final String PREFS = "SP_EXPERIMENT_EXPOSURE";
    private static final String KEY_EXPOSED = "exposed_vids";

    private final SharedPreferences prefs;
    private final ExposureCallback callback;
    // experiment key -> vid, as the last applied server cache names them
    private final Map<String, String> keyVids = new ConcurrentHashMap<>();
    // vid -> expiry time in seconds; a vid without one does not expire
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();
    private final TreeSet<String> exposed = new TreeSet<>();

    public ExposureReporter(Application application, ExposureCallback callback) {
        this.prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.callback = callback;
        String saved = prefs.getString(KEY_EXPOSED, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String vid : saved.split(",")) {
                exposed.add(vid);
            }
        }
    }

    /**
     * A server experiment's value was read: its vid, if the cache names one, counts as exposed.
     */
    public void reportExposure(String key) {
        String vid = keyVids.get(key);
        if (vid != null) {
            expose(vid);
        }
    }

    /**
     * A client-side experiment put the user into the variant vid.
     */
    public <T> void reportExposure(String paramKey, ExperimentConfig<T> spec, String vid) {
        if (!TextUtils.isEmpty(vid)) {
            expose(vid);
        }
    }

    /**
     * The server's experiments were applied: which key belongs to which vid, and when each vid
     * expires. Exposed vids that have expired since are dropped.
     */
    public void reportCache(Map<String, String> exposedKeys, Map<String, Long> expire) {
        keyVids.clear();
        keyVids.putAll(exposedKeys);
        expiry.putAll(expire);
        boolean changed = false;
        long now = System.currentTimeMillis() / 1000;
        synchronized (exposed) {
            Iterator<String> it = exposed.iterator();
            while (it.hasNext()) {
                Long end = expiry.get(it.next());
                if (end != null && end < now) {
                    it.remove();
                    changed = true;
                }
            }
        }
        if (changed) {
            publish();
        }
    }

    private void expose(String vid) {
        boolean added;
        synchronized (exposed) {
            added = exposed.add(vid);
        }
        if (added) {
            publish();
        }
    }

    private void publish() {
        String version;
        synchronized (exposed) {
            version = TextUtils.join(",", exposed);
        }
        prefs.edit().putString(KEY_EXPOSED, version).apply();
        if (callback != null) {
            callback.onExposed(version);
        }
    }
}
