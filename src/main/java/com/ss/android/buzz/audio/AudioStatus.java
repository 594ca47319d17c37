/*
 * Nine playback states, INIT through FINISH, declared in this fixed order.
 */
package com.ss.android.buzz.audio;

public enum AudioStatus {
    INIT,
    LOADING,
    PLAYING,
    RESUME,
    FAILED,
    PAUSED,
    STOPPED,
    COMPLETED,
    FINISH
}
