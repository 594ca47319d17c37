/*
 * Stores CacheEntry objects in a DiskLruCache that is opened on first use. Each entry has three
 * values: index 0 for the head, 1 for the manifest and 2 for the video body. Each Key is first
 * turned into a string id by KeyFactory. get reads a snapshot, put writes only when no entry
 * exists yet, and delete removes the id. All of these methods and getDiskCache are synchronized on
 * the wrapper, and put also holds a KeyLocker lock on its id.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.disk.DiskLruCache;
import com.bytedance.news.preload.cache.disk.FileSystem;
import com.bytedance.news.preload.cache.model.Key;
import com.ss.util.log.PreloadLog;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * A wrapper class around {@link DiskLruCache} that ensures only one instance of
 * {@link DiskLruCache} is ever created no matter how many times {@link #getDiskCache()} is called.
 */
public class DiskLruCacheWrapper implements DiskCache {

  public final File cacheDir;
  public final long maxSize;
  public final KeyLocker locker = new KeyLocker();
  public final KeyFactory keyFactory;
  public DiskLruCache diskCache;

  /**
   * @return A new DiskCache with the specified arguments.
   */
  public static DiskCache create(File directory, long maxSize) {
    return new DiskLruCacheWrapper(directory, maxSize);
  }

  public DiskLruCacheWrapper(File directory, long maxSize) {
    this.cacheDir = directory;
    this.maxSize = maxSize;
    this.keyFactory = new KeyFactory();
  }

  public synchronized DiskLruCache getDiskCache() {
    if (diskCache == null) {
      // The value count of 3 matches the indices 0 to 2 that get and put use.
      diskCache = DiskLruCache.open(FileSystem.SYSTEM, cacheDir, 2, 3, maxSize);
    }
    return diskCache;
  }

  @Override
  public synchronized CacheEntry get(Key key) {
    String id = keyFactory.getKey(key);
    if(PreloadCacheManager.debug) {
      PreloadLog.debug("DiskLruCacheWrapper", "Get: Obtained: " + id + " for for Key: " + key);
    }
    CacheEntry result = null;
    Source metaCloseable = null;
    Source imageCloseable = null;
    try {
      DiskLruCache.Snapshot snapshot = getDiskCache().get(id);

      // A null snapshot means no entry is stored for this id, so the call returns null without
      // opening any source.
      if (snapshot == null) {
        return null;
      }

      metaCloseable = snapshot.getSource(0);
      BufferedSource metaSourceBuffer = Okio.buffer(metaCloseable);

      imageCloseable = snapshot.getSource(1);
      BufferedSource manifestBuffer =  Okio.buffer(imageCloseable);
      Source videoCloseable = snapshot.getSource(2);

      // The head and manifest sources are closed in the finally block once v() has been called on
      // their buffers. The video source is not closed here and is handed to the CacheEntry.
      result = new CacheEntry(metaSourceBuffer.v(), videoCloseable, key, manifestBuffer.v());
    } catch (IOException e) {
      // On IOException the result stays null, so a read error looks the same to callers as a miss.
      if (PreloadCacheManager.debug) PreloadLog.error("DiskLruCacheWrapper", "Unable to get from disk cache", e);
    } finally {
      Utils.closeQuietly(metaCloseable);
      Utils.closeQuietly(imageCloseable);
    }
    return result;
  }

  @Override
  public synchronized void put(Key key, CacheEntry cacheEntry) {
    // We want to make sure that puts block so that data is available when put completes. We may
    // actually not write any data if we find that data is written by the time we acquire the lock.
    String id = keyFactory.getKey(key);
    locker.lock(id);
    try {
      if (PreloadCacheManager.debug) {
        PreloadLog.debug("DiskLruCacheWrapper", "Put: Obtained: " + id + " for for Key: " + key);
      }
      try {
        DiskLruCache diskCache = getDiskCache();
        // ! 缓存已存在，直接返回
        DiskLruCache.Snapshot existing = diskCache.get(id);
        // An existing entry is never overwritten. The snapshot is closed, and the outer finally
        // still closes cacheEntry and releases the id lock.
        if (existing != null) {
          Utils.closeQuietly(existing);
          return;
        }

        DiskLruCache.Editor editor = diskCache.edit(id);
        if (editor == null) {
          // This IllegalStateException is not caught by the IOException handler. It propagates
          // only after cacheEntry is closed and the id is unlocked.
          throw new IllegalStateException("Had two simultaneous puts for: " + id);
        }

        try {
          Sink metaSink = editor.newSink(0);
          Sink manifestSink = editor.newSink(1);
          // The body is written first. Because of short-circuiting, a failed body write skips the
          // head and manifest writes. The early return leaves the editor uncommitted, so
          // abortUnlessCommitted discards the partial entry.
          if (
              !cacheEntry.writeBody(editor.newSink(2)) ||
              !cacheEntry.writeHead(metaSink) ||
              !cacheEntry.writeManifest(manifestSink)
          ) {
            return;
          }
          editor.commit();
        } finally {
          editor.abortUnlessCommitted();
        }
      } catch (IOException e) {
        if (PreloadCacheManager.debug) PreloadLog.error("DiskLruCacheWrapper", "Unable to put to disk cache", e);
      } finally {
        // cacheEntry is closed on every path, including the early return for an existing entry, so
        // callers must not use it after put.
        Utils.closeQuietly(cacheEntry);
      }
    } finally {
      locker.unlock(id);
    }
  }

  @Override
  public synchronized void delete(Key key) {
    // Deleting an id that has no entry is not treated as an error here, and an IOException is only
    // logged in debug mode.
    String cacheKey = keyFactory.getKey(key);
    try {
      getDiskCache().remove(cacheKey);
    } catch (IOException e) {
      if (PreloadCacheManager.debug) PreloadLog.error("DiskLruCacheWrapper", "Unable to delete from disk cache", e);
    }
  }
}
