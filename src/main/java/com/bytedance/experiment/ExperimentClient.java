/*
 * Holds experiment values fetched from a remote endpoint, keeps a copy in SharedPreferences and
 * answers typed lookups. The constructor restores the last saved JSON and can schedule an hourly
 * refresh. Each refresh runs fetchExperiments, which hands a successful response to
 * applyExperiments; that swaps the experiments object, clears the deserialization cache and saves
 * the JSON. resolveValue reads that object by type, while resolveSpec picks a variant from a
 * locally defined spec using a per-experiment bucket stored in clientPrefs. Both can report
 * exposure, and swaps and typed reads share the instance lock.
 */
package com.bytedance.experiment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.experiment.model.ExperimentConfig;
import com.bytedance.experiment.model.ExperimentVariant;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperimentClient {
    /**
     * Per-experiment-name bucket numbers in [0, 1000), kept so a device stays in the same variant
     * across calls and restarts.
     */
    public SharedPreferences clientPrefs;
    public SharedPreferences experimentPrefs;
    public ValueDeserializer parser;
    /**
     * Deserialized objects for non-primitive types, keyed by experiment key; cleared whenever a
     * new experiment set is applied.
     */
    public final Map<String, Object> cache = new ConcurrentHashMap<>();
    public final String endpoint;
    public ConfigFetcher fetcher;
    public ExposureReporter reporter;
    public Future refreshTask;
    /**
     * Key to raw value; the shown code only ever replaces this object as a whole, never edits it
     * in place.
     */
    public JSONObject experiments;

    /**
     * Cancels any pending or running refresh, interrupting it, then starts a new one that runs at
     * once and again one hour after each run ends.
     */
    public synchronized void scheduleRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        refreshTask = Scheduler.scheduleRepeating(new Runnable() {
            @Override
            public void run() {
                refresh(ExperimentClient.this);
            }
        }, 0, TimeUnit.HOURS.toMillis(1));
    }

    public ExperimentClient(Application application, String endpoint, boolean loadImmediately, ValueDeserializer dser, ExposureCallback callback, ConfigFetcher fetcher) {
        this.endpoint = endpoint;
        this.reporter = new ExposureReporter(application, callback);
        this.clientPrefs = application.getSharedPreferences("CLIENT_EXPERIMENT_CACHE_TAG", Context.MODE_PRIVATE);
        this.experimentPrefs = application.getSharedPreferences("SP_EXPERIMENT_CACHE", Context.MODE_PRIVATE);
        this.parser = dser;
        this.fetcher = fetcher;
        try {
            // A missing entry yields an empty string, which JSONObject rejects, so a first launch
            // falls into the catch and starts with no values.
            this.experiments = new JSONObject(this.experimentPrefs.getString("SP_EXPERIMENT_CACHE", ""));
        } catch (JSONException e) {
            this.experiments = new JSONObject();
        }
        if (loadImmediately) {
            // The first fetch waits 2 s; later ones follow one hour after the previous one
            // finishes.
            refreshTask = Scheduler.scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    ExperimentClient.refresh(ExperimentClient.this);
                }
            }, 2000, TimeUnit.HOURS.toMillis(1));
        }
    }

    /**
     * Primitives, boxed types and String are read straight from the raw JSON; any other type goes
     * through the deserializer. A present key that can't be coerced gives org.json's fallback
     * (false, 0 or NaN), not defaultValue. A missing key with a null default yields null even when
     * a primitive type is asked for.
     */
    public synchronized <T> T resolveValue(String key, Type type, T defaultValue, boolean enable) {
        Object value;
        if (type == Boolean.class || type == Boolean.TYPE) {
            value = getBoolean(key, (Boolean) defaultValue);
        } else if (type == Integer.class || type == Integer.TYPE) {
            value = getInt(key, (Integer) defaultValue);
        } else if (type == Short.class || type == Short.TYPE) {
            // Shorts are read as ints and then narrowed, so out-of-range values wrap: 70000
            // becomes 4464.
            Integer intValue = getInt(key, defaultValue == null ? null : ((Number) defaultValue).intValue());
            value = intValue == null ? null : intValue.shortValue();
        } else if (type == Float.class || type == Float.TYPE) {
            value = getFloat(key, (Float) defaultValue);
        } else if (type == Long.class || type == Long.TYPE) {
            value = getLong(key, (Long) defaultValue);
        } else if (type == Double.class || type == Double.TYPE) {
            value = getDouble(key, (Double) defaultValue);
        } else if (type == String.class) {
            value = getString(key, (String) defaultValue);
        } else {
            value = parseCachedValue(key, type, defaultValue);
        }
        // Exposure is reported whenever enable is set, even when the default was returned.
        if (enable) {
            this.reporter.reportExposure(key);
        }
        return (T) value;
    }

    /**
     * Returns null for a spec with no name or no variants, for a bucket below the ratio, and for a
     * bucket beyond the summed weights.
     */
    public <T> T resolveSpec(String paramKey, ExperimentConfig<T> spec, boolean enableExposure) {
        int rand;
        if (spec == null || TextUtils.isEmpty(spec.getName()) || spec.getVariants() == null || spec.getVariants().length == 0) {
            return null;
        }
        String expname = spec.getName();
        // The bucket is drawn once per experiment name and saved, so repeated calls and later
        // launches agree.
        if (this.clientPrefs.contains(expname)) {
            rand = this.clientPrefs.getInt(expname, 0);
        } else {
            rand = new Random().nextInt(1000);
            this.clientPrefs.edit().putInt(expname, rand).apply();
        }
        // bucket in [0, 1000): below the ratio means not in the experiment, then walk the variant weights
        int acc = (int) (spec.getRatio() * 1000.0d);
        if (rand < acc) {
            return null;
        }
        // Example: ratio 0.2 gives acc 200, and weights 0.5 and 0.3 raise it to 700 and then 1000.
        // Bucket 150 gets null, 650 gets the first variant and 850 the second. Null variants are
        // skipped and add no weight.
        for (ExperimentVariant<T> var : spec.getVariants()) {
            if (var != null) {
                acc = (int) (acc + var.getWeight() * 1000.0d);
                if (rand < acc) {
                    if (enableExposure) {
                        this.reporter.reportExposure(paramKey, spec, var.getId());
                    }
                    return var.getValue();
                }
            }
        }
        return null;
    }

    private void fetchExperiments() {
        try {
            // A null or malformed response throws here and is swallowed. This also keeps the
            // repeating task alive, since an exception escaping a scheduleWithFixedDelay task
            // stops its later runs.
            JSONObject res = new JSONObject(this.fetcher.fetch(this.endpoint));
            // Only a response with code equal to 0 and a data object is applied; otherwise the
            // previous values stay in place.
            if (res.has("code") && res.has("data") && res.optInt("code", -1) == 0) {
                applyExperiments(res.getJSONObject("data"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static entry point used by the scheduled refresh runnables.
     */
    public static void refresh(ExperimentClient self) {
        self.fetchExperiments();
    }

    /**
     * Builds three maps from data entries shaped as {val, vid, et}: key to raw value, key to vid
     * when vid is non-empty, and vid to et when et is positive.
     */
    private void applyExperiments(JSONObject exps) {
        JSONObject rawExps = new JSONObject();
        Map<String, String> exposedKeys = new HashMap<>();
        Map<String, Long> expire = new HashMap<>();
        Iterator<String> iterator = exps.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                JSONObject info = exps.getJSONObject(key);
                // val is stored before vid is read, so an entry with no vid still keeps its value;
                // a JSONException only cuts that one entry short.
                rawExps.put(key, info.get("val"));
                String eid = info.getString("vid");
                if (!TextUtils.isEmpty(eid)) {
                    exposedKeys.put(key, eid);
                    long ets = info.getLong("et");
                    if (ets > 0) {
                        expire.put(eid, ets);
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Holding the same lock as resolveValue means a read sees either the old set or the new
        // one. Clearing the cache stops deserialized objects from the old set outliving the swap.
        synchronized (this) {
            this.cache.clear();
            this.experiments = rawExps;
            this.experimentPrefs.edit().putString("SP_EXPERIMENT_CACHE", rawExps.toString()).apply();
        }
        // Reporting runs outside the lock, after the new values are already visible to readers.
        this.reporter.reportCache(exposedKeys, expire);
    }

    private Boolean getBoolean(String key, Boolean defaultValue) {
        if (this.experiments.has(key)) {
            return this.experiments.optBoolean(key);
        }
        return defaultValue;
    }

    private Double getDouble(String key, Double defaultValue) {
        if (this.experiments.has(key)) {
            return this.experiments.optDouble(key);
        }
        return defaultValue;
    }

    private Float getFloat(String key, Float defaultValue) {
        if (this.experiments.has(key)) {
            return (float) this.experiments.optDouble(key);
        }
        return defaultValue;
    }

    private Integer getInt(String key, Integer defaultValue) {
        if (this.experiments.has(key)) {
            return this.experiments.optInt(key);
        }
        return defaultValue;
    }

    private Long getLong(String key, Long defaultValue) {
        if (this.experiments.has(key)) {
            return this.experiments.optLong(key);
        }
        return defaultValue;
    }

    /**
     * Unlike the other getters this relies on optString's fallback, so a present non-string value
     * comes back as its text form.
     */
    private String getString(String key, String defaultValue) {
        return this.experiments.optString(key, defaultValue);
    }

    /**
     * A cached object is reused only when its exact class equals type, so a parameterized type
     * such as List<String> is deserialized on every call. A missing key passes an empty string to
     * the parser. A null result or any exception drops the cache entry and returns defVal.
     */
    private <T> T parseCachedValue(String key, Type type, T defVal) {
        try {
            if (this.cache.containsKey(key) && this.cache.get(key).getClass() == type) {
                return (T) this.cache.get(key);
            }
            String json = this.experiments.optString(key, "");
            T val = this.parser.deserialize(json, type);
            if (val == null) {
                this.cache.remove(key);
                return defVal;
            }
            this.cache.put(key, val);
            return val;
        } catch (Exception e) {
            this.cache.remove(key);
            return defVal;
        }
    }
}
