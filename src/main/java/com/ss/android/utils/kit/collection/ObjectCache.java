package com.ss.android.utils.kit.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept in memory by key; safe to use from several threads.
 */
public class ObjectCache<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public synchronized V get(K key) {
        return key == null ? null : map.get(key);
    }

    public synchronized V remove(K key) {
        return key == null ? null : map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
