/*
 * Contract for a feed that can start a pull-to-load from code, with a delay and a force flag, and
 * that reports whether a load is running or the end has been reached.
 */
package com.ss.android.buzz.feed.framework.extend;

public interface EasyPullable {

  boolean isEasyPullEnabled();

  void easyPull(long delay, boolean force);

  boolean isPullLoading();

  boolean isPullEnd();

  final class EasyPullableDefaults {
    // Each set bit in the mask replaces the matching argument with its default value.
    public static void easyPull$default(EasyPullable easyPullable, long delay, boolean force,
        int mask, Object superTarget) {
      if (superTarget != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: easyPull");
      } else {
        // Example: mask 1 calls easyPull(0, force), and mask 3 calls easyPull(0, true).
        if ((mask & 1) != 0) {
          delay = 0;
        }
        if ((mask & 2) != 0) {
          force = true;
        }
        easyPullable.easyPull(delay, force);
      }
    }
  }
}
