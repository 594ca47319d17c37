/*
 * Contract for a host that takes a podcast source, plays or stops an AudioPlayer, and reports the
 * current audio. The nested defaults class lets callers leave out playAudio's helper and position
 * by passing a bit mask. It turns the mask into a null helper or a position of -1 before calling
 * the host.
 */
package com.ss.android.buzz.podcast.control;

import com.ss.android.buzz.podcast.model.PodCastAudio;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.media.audio.model.AudioPlayer;

public interface PodCastAudioHost {

    void setSource(PodCastAudio buzzAudio);

    /**
     * When reached through PlayAudioDefaults with the matching mask bits, helper arrives as null
     * and pos as -1.
     */
    void playAudio(AudioPlayer audio, EventParamHelper helper, int pos);

    void stopAudio();

    AudioPlayer getCurrentAudio();

    final class PlayAudioDefaults {
        /**
         * Fills in omitted arguments. Mask bit 2 passes a null helper and bit 4 passes pos as -1.
         * A non-null superTarget always throws.
         */
        public static void playAudio(PodCastAudioHost host, AudioPlayer audio, EventParamHelper helper, int pos, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: playAudio");
            }
            // Example: mask 6 sets both bits, so the host gets playAudio(audio, null, -1). Mask 0
            // forwards helper and pos unchanged.
            host.playAudio(audio, (mask & 2) != 0 ? (EventParamHelper) null : helper, (mask & 4) != 0 ? -1 : pos);
        }
    }
}
