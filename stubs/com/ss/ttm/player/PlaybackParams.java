/*
 * Stands in for the TT media player's playback parameters (the maker's native player), which
 * can't be had. The player framework only hands it on.
 */
package com.ss.ttm.player;

public class PlaybackParams {
}
