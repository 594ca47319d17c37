/*
 * Static entry point that takes a stream match and a previously used card view and returns a card
 * view.
 */
package com.ss.android.football.feed.util;

import com.bytedance.i18n.helo.protobuf2.stream.Match;
import com.ss.android.football.feed.matchcard.view.MatchCardView;

public class MatchCardHelper {
    public static MatchCardView buildMatchCard(Match match, MatchCardView reusedPreviousView) {
        return null;
    }

}
