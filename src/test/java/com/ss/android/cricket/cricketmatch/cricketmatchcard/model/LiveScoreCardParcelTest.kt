/*
 * Builds a live score card from server-style JSON with Gson, writes it into a Parcel, and reads it
 * back. It checks that the copy equals the original and that reading used up exactly the bytes
 * written.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A cricket match's live score card, as the server sends it, goes through a Parcel whole: the
 * innings with its batsmen, bowlers, fall of wickets, current partnership and power play.
 */
@RunWith(RobolectricTestRunner::class)
class LiveScoreCardParcelTest {
    @Test
    fun aServersScoreCardComesBackWholeFromAParcel() {
        // The JSON fills every nested part: two batsmen, one bowler, one fall of wicket, a
        // partnership with one batsman, and a power play entry.
        val card = Gson().fromJson("""{"innings": {"number": "1", "batting_team": 11, "full_name": "India",
            "total": "182", "wickets": "4", "overs": "18.2", "runrate": "9.93",
            "batsmen": [{"batsman_id": 1, "batsman_name": "Rohit", "runs": "64", "balls_faced": "40", "is_batting_now": true},
                        {"batsman_id": 2, "batsman_name": "Virat", "runs": "12", "balls_faced": "9", "is_batting_now": false}],
            "bowlers": [{"bowler_id": 9, "bowler_name": "Starc", "overs": "4", "wickets": "2", "is_bowling_now": true}],
            "fallof_wickets": [{"batsman": "Gill", "overs": "3.1", "score": "28"}],
            "partnership_current": {"balls": "12", "runs": "20", "batsmen": [{"batsman_id": 1, "balls": "7", "runs": "14"}]},
            "power_play": {"pp1": "1-6"}}}""", LiveScoreCard::class.java)

        val parcel = Parcel.obtain()
        try {
            card.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(card, LiveScoreCard.CREATOR.createFromParcel(parcel))
            // Equal size and position mean the reader consumed exactly the fields the writer
            // wrote, no more and no fewer.
            assertEquals(parcel.dataSize(), parcel.dataPosition())
        } finally {
            parcel.recycle()
        }
    }
}
