/*
 * Returns either a player built directly by PlayerFactory or an AsyncMediaPlayer wrapper, and for
 * the wrapper picks the type from what PlayerFactory reports as supported.
 */
package com.ss.android.application.article.video;

import android.content.Context;

public class PlayerProvider {
  public static PlayerProvider instance;

  public static PlayerProvider getInstance() {
    if (instance == null) {
      instance = new PlayerProvider();
    }
    return instance;
  }

  public PlayerEntry createPlayer(Context context, boolean useAysnc, int playerType) {
    if (useAysnc) {
      int[] supportedTypes = PlayerFactory.getInstance()
          .getSupportedTypes();
      int availableType = 1;
      if (supportedTypes == null) {
        availableType = 0;
      } else {
        // With a one-entry list such as {2}, the requested playerType is ignored and that entry is
        // used. With several entries, index becomes playerType when it is listed, else stays 0; a
        // request for 2 that is not listed falls back to 1 when 1 is listed, otherwise 0. Example:
        // list {1, 3}, request 2 gives 1, request 3 gives 3.
        if (supportedTypes.length == 1) {
          availableType = supportedTypes[0];
        } else {
          boolean supportSystem = false;
          boolean supportIjk = false;
          int index = 0;
          for (int job : supportedTypes) {
            if (job == playerType) {
              index = playerType;
            }

            if (job == 2) {
              supportSystem = true;
            } else if (job == 1) {
              supportIjk = true;
            }
          }

          if (playerType == 2 && !supportSystem && supportIjk) {
            availableType = 1;
          } else if (playerType == 2 && !supportSystem && !supportIjk) {
            availableType = 0;
          } else {
            availableType = index;
          }
        }
      }

      AsyncMediaPlayer asyncMediaPlayer = new AsyncMediaPlayer(context, availableType);
      return new PlayerEntry(availableType, asyncMediaPlayer);
    } else {
      return PlayerFactory.getInstance()
          .createPlayerEntry(context, playerType);
    }
  }
}
