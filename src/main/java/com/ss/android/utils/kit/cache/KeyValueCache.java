package com.ss.android.utils.kit.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map shared across threads; an entry stays until it is removed. Null keys and values are not
 * stored (a get of null gives null).
 */
public class KeyValueCache<K, V> {
    private final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

    public V get(K key) {
        return key == null ? null : map.get(key);
    }

    public void put(K key, V value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    public V remove(K key) {
        return key == null ? null : map.remove(key);
    }
}
