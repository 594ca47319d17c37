package com.ss.android.application.article.music;

import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.quavinia.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StubServerFixture;

/**
 * The music test page lists the music store's songs from the server; a tap plays one on the app's
 * music player, Pause/Resume and the audio focus's loss and return pause and resume it, and Next
 * goes on to the following song, back to the first after the last. A sandbox
 * of its own keeps the URL classes unloaded until the server's base is set (before the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ss.android.application.article.music.testsandbox"})
public class MusicTestActivityTest {
    private static StubServerFixture server;

    private static String song(int id, String name) {
        return "{\"id\": " + id + ", \"music_id\": \"" + id + "\", \"music_name\": \"" + name + "\","
                + " \"music_url\": {\"uri\": \"music/" + id + "\", \"url_list\": [{\"url\": \"https://music.example/" + id + ".mp3\"}]}}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{\"music\": {\"songs\": {\"0\": [" + song(9001, "Pagi di Pantai") + ", " + song(9002, "Hujan Sore") + "]}}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theStoresSongsPlayInTurn() {
        MusicTestActivity page = Robolectric.buildActivity(MusicTestActivity.class).setup().get();
        LinearLayout list = page.findViewById(R.id.music_list);
        waitFor("the songs", () -> list.getChildCount() == 2);
        assertEquals("Hujan Sore", ((TextView) list.getChildAt(1)).getText().toString());

        for (int id : new int[] {9001, 9002}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example/" + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
        TextView status = page.findViewById(R.id.music_status);
        list.getChildAt(1).performClick();
        waitFor("the song plays", () -> status.getText().toString().equals("Hujan Sore: STATE_PLAYING"));
        page.findViewById(R.id.music_pause).performClick();
        assertEquals("Hujan Sore: STATE_PAUSED", status.getText().toString());
        page.findViewById(R.id.music_resume).performClick();
        assertEquals("Hujan Sore: STATE_PLAYING", status.getText().toString());

        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) page.getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("Hujan Sore: STATE_PAUSED", status.getText().toString());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("Hujan Sore: STATE_PLAYING", status.getText().toString());

        page.findViewById(R.id.music_next).performClick();
        waitFor("the next song plays", () -> status.getText().toString().equals("Pagi di Pantai: STATE_PLAYING"));
    }
}
