/*
 * Derives a string id for a Key by feeding the key into a SHA-256 MessageDigest and hex-encoding
 * the digest. DiskLruCacheWrapper uses this id for every disk operation. getKey looks the key up
 * with keyCache.a(key), computes the id with computeKey when that returns null, and stores it back
 * with a(key, value). computeKey borrows a digest from digestPool and returns it in a finally
 * block.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.model.Key;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyFactory {
  public final androidx.b.e<Key, String> keyCache = new androidx.b.e<>(1000);

  public androidx.core.e.e.a_2<MessageDigest> digestPool = new androidx.core.e.e.b_2<MessageDigest>(8) {
    public final Object lock = new Object();

    @Override
    public MessageDigest a() {
      synchronized (lock) {
        MessageDigest digest = super.a();
        if (digest == null) {
          try {
            // If SHA-256 is unavailable the digest stays null, and checkNotNull in computeKey then
            // throws NullPointerException.
            digest = MessageDigest.getInstance("SHA-256");
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
        }
        return digest;
      }
    }

    public boolean a(MessageDigest object) {
      synchronized (lock) {
        return super.a(object);
      }
    }
  };

  private String computeKey(Key key) {
    MessageDigest digest = Preconditions.checkNotNull(digestPool.a());
    try {
      key.updateDigest(digest);
      // digest() also resets the MessageDigest, so the instance returned to the pool starts empty
      // for its next key.
      return Utils.bytesToHex(digest.digest());
    } finally {
      digestPool.a(digest);
    }
  }

  public String getKey(Key key) {
    String key2;
    synchronized (keyCache) {
      key2 = keyCache.a(key);
    }
    // Two threads can compute the same id at once between the two locked sections; both compute
    // the same string, so the later store gives the same result.
    if (key2 == null) {
      key2 = computeKey(key);
    }
    synchronized (keyCache) {
      keyCache.a(key, key2);
    }
    return key2;
  }
}
