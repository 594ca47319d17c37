/*
 * Declares an analyser whose repository holds Gson JsonObject entries. It adds a track call that
 * takes event info, a trackable, a name and a time.
 */
package com.ss.android.buzz.feed.analyse;

import com.google.gson.JsonObject;
import com.ss.android.buzz.analyse.AnalyseEventInfo;
import com.ss.android.buzz.analyse.AnalyseRepository;
import com.ss.android.buzz.analyse.AnalyseTrackable;

public interface FeedAnalyser extends AnalyseRepository<JsonObject> {
    void track(AnalyseEventInfo analyseEventInfo, AnalyseTrackable analyseTrackable,
               String name, long time);

    /**
     * Points at the one shared Companion instance, which has no members.
     */
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        public static final Companion INSTANCE = new Companion();
    }
}
