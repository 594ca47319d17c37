/*
 * Creates a PodCastAudioHost for a given podcast location.
 */
package com.ss.android.buzz.podcast.control;

import com.ss.android.buzz.podcast.event.PodCastLocation;

public interface PodCastPlayerFactory {
    PodCastAudioHost createPlayer(PodCastLocation podCastLocation);
}
