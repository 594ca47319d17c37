/*
 * Checks under Robolectric which volume-change broadcasts the receiver passes on to its observer,
 * and what value it reports. Each test calls onReceive directly instead of sending a broadcast.
 * The observer appends to a list, so the assertions see every report in the order it was made.
 */
package com.ss.android.buzz.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Only music-stream volume broadcasts reach the observer, carrying the current music volume. */
@RunWith(RobolectricTestRunner.class)
public class VolumeChangeReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> volumes = new ArrayList<>();
    /**
     * Each reported volume is appended to the list. An empty list therefore means the observer was
     * never called.
     */
    private final VolumeChangeReceiver.VolumeChangeObserver observer = volumes::add;

    /**
     * Builds the volume-change action with the stream type extra only. No volume value travels in
     * the intent, so any reported number has to come from somewhere else.
     */
    private static Intent volumeChanged(int streamType) {
        return new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", streamType);
    }

    @Test
    public void musicStreamChangeReportsCurrentMusicVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to 7 with no flags. The intent carries no volume, so the
        // reported 7 can only have been read back from this AudioManager.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        new VolumeChangeReceiver(observer, audioManager).onReceive(context, volumeChanged(AudioManager.STREAM_MUSIC));

        assertEquals(List.of(7), volumes);
    }

    @Test
    public void otherStreamsOtherActionsAndMissingStreamTypeAreIgnored() {
        // A null AudioManager is enough here, because none of these intents may produce a report
        // at all.
        VolumeChangeReceiver receiver = new VolumeChangeReceiver(observer, null);
        receiver.onReceive(context, volumeChanged(AudioManager.STREAM_RING));
        // This intent has the right action but no stream type extra.
        receiver.onReceive(context, new Intent("android.media.VOLUME_CHANGED_ACTION"));
        receiver.onReceive(context, new Intent("other")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        // A null intent must be ignored without throwing.
        receiver.onReceive(context, null);
        assertTrue(volumes.isEmpty());
    }

    @Test
    public void withoutAudioManagerTheVolumeIsReportedAsZero() {
        // With no AudioManager to ask, a music-stream change is still reported, with 0 as the
        // volume.
        new VolumeChangeReceiver(observer, null).onReceive(context, volumeChanged(AudioManager.STREAM_MUSIC));
        assertEquals(List.of(0), volumes);
    }
}
