/*
 * Each test calls an enum's companion lookup or property directly; nothing needs the Android
 * runtime, so the class runs on the plain JUnit runner.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ss.android.buzz.feed.data.VideoStatus;
import com.ss.android.buzz.home.category.follow.KOLScene;
import com.ss.android.buzz.podcast.event.PodCastLocation;
import org.junit.Test;

/** Server codes and event names map to and from enum constants. */
public class EnumLookupTest {

    @Test
    public void kolSceneIsFoundBySceneId() {
        assertEquals(KOLScene.FOLLOW_FEED, KOLScene.Companion.fromSceneId(1));
        assertEquals(KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG, KOLScene.Companion.fromSceneId(10));
    }

    @Test
    public void unknownKolSceneIdFallsBackToExplorePeople() {
        assertEquals(KOLScene.EXPLORE_PEOPLE, KOLScene.Companion.fromSceneId(5));
        // Ids 5 and 0 match no scene and give EXPLORE_PEOPLE instead of failing.
        assertEquals(KOLScene.EXPLORE_PEOPLE, KOLScene.Companion.fromSceneId(0));
    }

    @Test
    public void videoStatusIsKnownOnlyForZeroAndOne() {
        assertEquals(VideoStatus.VIDEO_PROCESSING, VideoStatus.Companion.fromStatus(0));
        assertEquals(VideoStatus.VIDEO_NORMAL, VideoStatus.Companion.fromStatus(1));
        assertNull(VideoStatus.Companion.fromStatus(2));
        // Both an unknown status 2 and a null status give null rather than an exception.
        assertNull(VideoStatus.Companion.fromStatus(null));
    }

    @Test
    public void podcastEventNameIsTheLowerCasedConstant() {
        // BOTTOM_BAR becomes the event name bottom_bar.
        assertEquals("bottom_bar", PodCastLocation.BOTTOM_BAR.getEventName());
    }
}
