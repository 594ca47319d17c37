package com.ss.android.buzz.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Only music-stream volume broadcasts reach the observer (the AudioManager path needs Robolectric). */
public class VolumeChangeReceiverTest {
    private final List<Integer> volumes = new ArrayList<>();
    private final VolumeChangeReceiver.VolumeChangeObserver observer = volumes::add;

    private static Intent volumeChanged(int streamType) {
        return new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", streamType);
    }

    @Test
    public void otherStreamsOtherActionsAndMissingStreamTypeAreIgnored() {
        VolumeChangeReceiver receiver = new VolumeChangeReceiver(observer, null);
        receiver.onReceive(null, volumeChanged(AudioManager.STREAM_RING));
        receiver.onReceive(null, new Intent("android.media.VOLUME_CHANGED_ACTION"));
        receiver.onReceive(null, new Intent("other")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        receiver.onReceive(null, null);
        assertTrue(volumes.isEmpty());
    }

    @Test
    public void withoutAudioManagerTheVolumeIsReportedAsZero() {
        new VolumeChangeReceiver(observer, null).onReceive(null, volumeChanged(AudioManager.STREAM_MUSIC));
        assertEquals(List.of(0), volumes);
    }
}
