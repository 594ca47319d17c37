package com.ss.android.application.article.music;

import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;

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

import server.StubServerFixture;

/**
 * The music test page lists the music store's songs from the server; a tap plays one on the app's
 * music player and Next goes on to the following song, back to the first after the last. A sandbox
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

        TextView status = page.findViewById(R.id.music_status);
        list.getChildAt(1).performClick();
        assertEquals("Hujan Sore: STATE_IDLE", status.getText().toString());
        page.findViewById(R.id.music_next).performClick();
        assertEquals("Pagi di Pantai: STATE_IDLE", status.getText().toString());
    }
}
