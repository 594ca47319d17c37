/*
 * Timeout state LoginManager can read, and a cancelled flag it resets when arming a login timeout.
 */
package com.bytedance.sdk.account.login;

public interface Cancellable {
    boolean isTimedOut();

    void setCancelled(boolean cancelled);
}
