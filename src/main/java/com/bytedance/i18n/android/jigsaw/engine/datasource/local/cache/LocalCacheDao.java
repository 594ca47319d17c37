/*
 * Contract for a local cache of feed items keyed by a cache key and page: reads with an item
 * count, optionally narrowed by location, timestamp or a transaction value; inserts of protobuf
 * items or JSON under a timestamp and type; deletes by timestamp; and a bulk update.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

import com.bytedance.i18n.helo.protobuf2.stream.Item;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * LocalCacheDao 本地缓存数据访问对象
 */
public interface LocalCacheDao {

    /**
     * Holds Default's singleton, not a LocalCacheDao; Default declares no members and implements
     * nothing.
     */
    Default instance = Default.instance;

    /**
     * 获取所有缓存
     */
    List<CacheEntity> getAll();

    /**
     * 根据 key 和 page 获取缓存
     */
    List<CacheEntity> queryByLocation(String key, String page, int itemCount, double latitude, double longitude);

    List<CacheEntity> queryPage(String key, String page, int itemCount, int transaction);

    List<CacheEntity> query(String key, String page, int itemCount);

    void delete(long timestamp);

    void deleteById(long timestamp);

    void insert(long timestamp, int type, Item item);

    void insertJson(long timestamp, int type, JsonObject json);

    void updateAll(List<CacheEntity> entities, String cacheKey, String requestPage, Boolean traceMatched, Integer itemCount);

    List<CacheEntity> queryAfter(String key, String page, int itemCount, long timestamp, int transaction);

    List<CacheEntity> queryNearby(String key, String page, int itemCount, double latitude, double longitude);

    final class Default {
        public static final Default instance = new Default();
    }
}
