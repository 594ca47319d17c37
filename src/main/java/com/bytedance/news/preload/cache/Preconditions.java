/*
 * Null checks that return their argument so they can wrap an expression, throwing
 * NullPointerException with the given or default message; KeyFactory uses them on pooled digests.
 */
package com.bytedance.news.preload.cache;

public final class Preconditions {

  public static <T> T checkNotNull(T reference) {
    return checkNotNull(reference, "Argument must not be null");
  }

  public static <T> T checkNotNull(T reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
    return reference;
  }
}
