/*
 * Each test writes a model into a Parcel and reads it back through its CREATOR with roundTrip,
 * comparing fields or whole objects. The cases pick values that are easy to lose in a parcel: zero
 * against null, false against null, null against empty lists, a flag set after construction, and a
 * null string read back as empty. The last test hand-writes a parcel to pin the order in which
 * UserAuthorInfo reads its fields.
 */
package com.ss.android.buzz;

import static com.ss.android.buzz.ParcelRoundTrip.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feed models travel between screens as parcels; optional fields use presence flags. */
@RunWith(RobolectricTestRunner.class)
public class FeedModelParcelTest {

    @Test
    public void headKeepsAZeroTypeApartFromAnAbsentOne() {
        // A plain int could not tell 0 from null, so the two round trips must come back as 0 and
        // as null.
        Head zero = roundTrip(new Head(0, "hot"), Head.CREATOR);
        Head absent = roundTrip(new Head(null, "hot"), Head.CREATOR);
        assertEquals(Integer.valueOf(0), zero.getHeadType());
        assertEquals("hot", zero.getTitle());
        assertNull(absent.getHeadType());
        assertEquals("hot", absent.getTitle());
    }

    @Test
    public void pkParamsKeepsEachOptionalFieldInPlace() {
        // The null sits between two set values, so reading out of step would shift the 2 into the
        // wrong field.
        PkParams params = new PkParams(5L, null, 2);
        assertEquals(params, roundTrip(params, PkParams.CREATOR));
    }

    @Test
    public void tabInfoKeepsNullsAndANestedExtraWithFalseApartFromNull() {
        Extra extra = new Extra(1, false, null, "https://h5");
        TabInfo back = roundTrip(new TabInfo(null, "1", "1", "0", null, "live-7", extra, 2), TabInfo.CREATOR);

        assertNull(back.getName());
        assertEquals("1", back.getCategory());
        assertEquals("live-7", back.getLiveId());
        assertEquals(extra, back.getExtra());
        assertEquals(2, back.getTabStyle());
    }

    @Test
    public void musicStorePlayKeepsNullAndEmptyUrlListsApart() {
        BuzzMusicStorePlay withUrls = new BuzzMusicStorePlay("uri",
                Arrays.asList(new BuzzMusicStoreUrl("a"), new BuzzMusicStoreUrl((String) null)));
        assertEquals(withUrls, roundTrip(withUrls, BuzzMusicStorePlay.CREATOR));
        assertNull(roundTrip(new BuzzMusicStorePlay("uri", null), BuzzMusicStorePlay.CREATOR).getUrlList());
        assertEquals(Collections.emptyList(),
                roundTrip(new BuzzMusicStorePlay("uri", new ArrayList<>()), BuzzMusicStorePlay.CREATOR).getUrlList());
    }

    @Test
    public void musicKeepsTheUsersStar() {
        BuzzMusic song = new BuzzMusic(801L, "801", "Satay song", null, null, 30L, "song", "Ayu");
        // Set after construction, so the flag has to be written to the parcel itself to survive.
        song.setFavorite(true);
        assertTrue(roundTrip(song, BuzzMusic.CREATOR).isFavorite());
    }

    @Test
    public void authorInfoReadsInOrderAndTurnsANullStringIntoEmpty() {
        Parcel parcel = Parcel.obtain();
        // authType first, then authorInfo, in the order the CREATOR reads them.
        parcel.writeString("verified");
        parcel.writeString(null);
        // Rewinds so that reading starts at the first string.
        parcel.setDataPosition(0);
        UserAuthorInfo author = UserAuthorInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("verified", author.getAuthType());
        assertEquals("", author.getAuthorInfo());
    }
}
