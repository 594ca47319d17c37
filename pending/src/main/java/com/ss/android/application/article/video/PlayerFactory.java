/*
 * Lazily created singleton that builds a DefaultMediaPlayer for any requested type, recording the
 * type only in the PlayerEntry; getSupportedTypes reports the single type 2.
 */
package com.ss.android.application.article.video;

import android.content.Context;

import com.ss.android.media.player.DefaultMediaPlayer;

public class PlayerFactory {
  public static PlayerFactory instance;

  public int[] getSupportedTypes() {
    return new int[]{2};
  }

  public static PlayerFactory getInstance() {
    if (instance == null) {
      instance = new PlayerFactory();
    }
    return instance;
  }

  public PlayerEntry createPlayerEntry(Context context, int type) {
    return new PlayerEntry(type, new DefaultMediaPlayer(context));
  }
}
