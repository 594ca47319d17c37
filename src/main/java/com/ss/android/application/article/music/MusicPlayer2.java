/*
 * Contract for a music player tied to a lifecycle. Tracks are played or queued as MusicSource
 * values, and playback can be paused, resumed, stopped or muted. Status and the current track can
 * be read back, and a listener receives events. DefaultImpls.play supplies a default index.
 */
package com.ss.android.application.article.music;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

public abstract interface MusicPlayer2
{
    public abstract void bindLifecycle(LifecycleOwner lifecycleOwner);
    void play(MusicSource source, boolean flag, int index);
    void setListener(MusicPlayerListener listener);
    void enqueue(List<? extends MusicSource> sources, long position);
    boolean requestFocus(boolean flag);
    void pause();
    void resume();
    void stop();
    void setMuted(boolean muted);
    MusicStatus getStatus();
    MusicSource getCurrentTrack();

    public static final class DefaultImpls
    {
        /**
         * When bit 0x4 of mask is set, index is replaced with -1. For example, mask 4 with index 3
         * calls play(source, flag, -1). A non-null handler throws before the player is reached.
         */
        public static void play(MusicPlayer2 player, MusicSource source, boolean flag, int index, int mask, Object handler)
        {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
            }
            if ((mask & 0x4) != 0) {
                index = -1;
            }
            player.play(source, flag, index);
        }
    }
}
