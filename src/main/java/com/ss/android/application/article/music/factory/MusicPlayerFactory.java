/*
 * Factory contract that wraps an AudioPlayer in a MusicPlayer2 and builds a MusicPlayViewModel
 * controller for that player.
 */
package com.ss.android.application.article.music.factory;

import com.ss.android.application.article.music.MusicPlayer2;
import com.ss.android.application.article.music.impression.AudioPlayer;
import com.ss.android.buzz.component.music.MusicPlayViewModel;

public abstract interface MusicPlayerFactory
{
    public abstract MusicPlayer2 createPlayer(AudioPlayer audioPlayer);
    public abstract MusicPlayViewModel createController(MusicPlayer2 player);
}
