package com.ss.android.ad.splash.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The files kept for each splash ad (picture, video); an ad removed loses its files, so it is not
 * shown until they are fetched again.
 */
public class AdPreloadCache {
    private static volatile AdPreloadCache instance;
    private final Map<Long, List<String>> files = new HashMap<>();

    public static AdPreloadCache getInstance() {
        if (instance == null) {
            synchronized (AdPreloadCache.class) {
                if (instance == null) {
                    instance = new AdPreloadCache();
                }
            }
        }
        return instance;
    }

    public synchronized void putFile(long adId, String path) {
        List<String> paths = files.get(adId);
        if (paths == null) {
            paths = new ArrayList<>();
            files.put(adId, paths);
        }
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }

    public synchronized void removeAd(long adId) {
        List<String> paths = files.remove(adId);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            new File(path).delete();
        }
    }
}
