/*
 * Pairs a created MediaPlayer2 with the integer type it was requested as, as returned by the
 * factories.
 */
package com.ss.android.application.article.video;

import com.ss.android.media.player.api.MediaPlayer2;

public class PlayerEntry {
  public int playerType;
  public MediaPlayer2 player;

  public PlayerEntry(int type, MediaPlayer2 player) {
    this.playerType = type;
    this.player = player;
  }
}
