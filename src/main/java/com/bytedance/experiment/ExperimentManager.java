/*
 * Central static entry for reading experiment values. init submits construction of the
 * ExperimentClient, the settings provider and the delegate backend to the single scheduler thread.
 * getValue and refresh first block in waitForInit until that work completes. getValue then walks a
 * fixed order of sources, optionally pinning the first hit in stickyCache and recording in
 * sourceMap which source answered each key.
 */
package com.bytedance.experiment;

import android.app.Application;

import com.bytedance.experiment.model.ExperimentConfig;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class ExperimentManager {
    /**
     * Values pinned per key when persist is true; once set, they are returned ahead of every
     * source as long as the requested type matches.
     */
    public static final Map<String, Object> stickyCache = new ConcurrentHashMap<>();
    public static volatile boolean initialized = false;
    public static volatile ExperimentClient client;
    public static volatile Future initFuture;

    public static Object initLock = new Object();
    public static SettingsProvider settingsProvider;
    /**
     * When true, the client's fetched values are consulted before the settings provider instead of
     * after it.
     */
    public static boolean libraFirst = false;
    public static final Map<String, String> sourceMap = new ConcurrentHashMap<>();

    public static ExperimentClient getClient() {
        return client;
    }

    public static ExperimentClient setClient(ExperimentClient experimentClient) {
        client = experimentClient;
        return experimentClient;
    }

    public static void init(final Application application, final String endpoint, final boolean loadImmediately, final SettingsProvider provider, final ValueDeserializer dser, final ExposureCallback callback, final ConfigFetcher fetcher) {
        // initialized is set as soon as the task is submitted, not when it finishes, so callers
        // still rely on initFuture to know that construction is done.
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    initFuture = Scheduler.submit(new Runnable() {
                        @Override
                        public void run() {
                            ExperimentManager.setClient(new ExperimentClient(application, endpoint, loadImmediately, dser, callback, fetcher));
                            ExperimentManager.setSettingsProvider(provider);
                            ExperimentDelegate.init(application, provider, dser, ExperimentManager.getClient());
                        }
                    });
                    initialized = true;
                }
                // Wakes threads parked in waitForInit, including on repeat init calls that found
                // initialized already set.
                initLock.notifyAll();
            }
        }
    }

    /**
     * Order of sources: sticky (if persist and the type matches), delegate backend ("panel"),
     * client values if libraFirst, settings, client values if not libraFirst, the spec ("client"),
     * then defaultValue. The first non-null result wins and, with persist, is pinned.
     */
    public static <T> T getValue(String key, Type type, T defaultValue, boolean persist, boolean enableExposure, ExperimentConfig<T> spec) {
        waitForInit();
        if (persist && stickyCache.containsKey(key) && matchesType(stickyCache.get(key), type)) {
            try {
                sourceMap.put(key, "sticky");
                return (T) stickyCache.get(key);
            } catch (Exception e) {
            }
        }
        T val = ExperimentDelegate.getValue(key, type);
        if (val != null) {
            if (persist) {
                stickyCache.put(key, val);
            }
            sourceMap.put(key, "panel");
            return val;
        }
        // resolveValue gets a null default so a missing key falls through; with enableExposure it
        // still reports exposure when it returns null.
        if (libraFirst && (val = client.resolveValue(key, type, null, enableExposure)) != null) {
            if (persist) {
                stickyCache.put(key, val);
            }
            sourceMap.put(key, "libra");
            return val;
        }
        if (settingsProvider != null && (val = settingsProvider.getSetting(key, type, null)) != null) {
            if (persist) {
                stickyCache.put(key, val);
            }
            sourceMap.put(key, "setting");
            return val;
        }
        if (!libraFirst && (val = client.resolveValue(key, type, null, enableExposure)) != null) {
            if (persist) {
                stickyCache.put(key, val);
            }
            sourceMap.put(key, "libra");
            return val;
        }
        if ((val = client.resolveSpec(key, spec, enableExposure)) != null) {
            if (persist) {
                stickyCache.put(key, val);
            }
            sourceMap.put(key, "client");
            return val;
        }
        // ConcurrentHashMap rejects null values, hence the null check on the default.
        if (persist && defaultValue != null) {
            stickyCache.put(key, defaultValue);
        }
        sourceMap.put(key, "default");
        return defaultValue;
    }

    /**
     * Waits up to 10 s for init to be called, then blocks on initFuture until construction
     * finishes. Throws if init was never called, and wraps a failed init task or an interrupted
     * get in a RuntimeException.
     */
    public static void waitForInit() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    try {
                        // An interrupt here is swallowed; the initFuture check below still decides
                        // the outcome.
                        initLock.wait(10000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        if (initFuture == null) {
            throw new RuntimeException("ExperimentManager has not been init (obtain)");
        }
        try {
            initFuture.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void refresh() {
        waitForInit();
        // Restarts the client's hourly refresh with an immediate run.
        client.scheduleRefresh();
    }

    public static SettingsProvider setSettingsProvider(SettingsProvider provider) {
        return settingsProvider = provider;
    }

    /**
     * Parameterized types are compared by their raw type, and other non-Class types such as
     * wildcards or type variables always match. A primitive is mapped to its wrapper by reading
     * element 0 of a one-element array: int.class gives an int[] whose element boxes to Integer,
     * so Integer 5 matches. void is excluded because no void array can be created.
     */
    private static boolean matchesType(Object value, Type type) {
        if (value == null) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class)) {
            return true;
        }
        Class<?> cls = (Class<?>) type;
        if (cls.isPrimitive()) {
            if (cls == void.class) {
                return false;
            }
            cls = Array.get(Array.newInstance(cls, 1), 0).getClass();
        }
        return cls.isInstance(value);
    }
}
