package com.ss.android.article.ugc.bean;

import com.ss.android.buzz.BuzzMusic;

/**
 * A song and whether the user keeps it among the starred songs.
 */
public class MusicSelection {
    private final BuzzMusic song;
    private final boolean saved;

    public MusicSelection(BuzzMusic song, boolean saved) {
        this.song = song;
        this.saved = saved;
    }

    public BuzzMusic getSong() {
        return song;
    }

    public boolean isSaved() {
        return saved;
    }
}
