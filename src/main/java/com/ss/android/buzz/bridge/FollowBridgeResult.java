/*
 * Immutable value recording whether the current status is follow, with equals, hashCode and
 * toString based only on that flag.
 */
package com.ss.android.buzz.bridge;

public final class FollowBridgeResult {
  public final boolean curStatusIsFollow;

  @Override
  public String toString() {
    return "FollowBridgeResult(curStatusIsFollow=" + this.curStatusIsFollow + ")";
  }

  @Override
  public int hashCode() {
    int i = this.curStatusIsFollow ? 1 : 0;
    // True gives 1 and false gives 0. The ternary returns 1 when i is 1 and i otherwise, so equal
    // results share a hash.
    return i != 0 ? 1 : i;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      return (obj instanceof FollowBridgeResult) && this.curStatusIsFollow == ((FollowBridgeResult) obj).curStatusIsFollow;
    } else {
      return true;
    }
  }

  public FollowBridgeResult(boolean curStatusIsFollow) {
    this.curStatusIsFollow = curStatusIsFollow;
  }
}
