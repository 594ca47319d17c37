package com.ss.android.buzz.feed.analyse;

import android.content.Context;

import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig;

public interface FeedAnalyserProvider {
    /**
     * The DefaultImpls helper below substitutes false for flag when bit 4 of its mask is set.
     */
    FeedAnalyser getFeedAnalyser(Context context, BuzzAnalyseConfig analyseSource,
                                       boolean flag);

    /**
     * With the flag false, as DefaultImpls gives it when the caller leaves it out.
     */
    default FeedAnalyser getFeedAnalyser(Context context, BuzzAnalyseConfig analyseSource) {
        return getFeedAnalyser(context, analyseSource, false);
    }

    public static final class DefaultImpls {
        /**
         * Calls getFeedAnalyser, using false for the flag when bit 4 of the mask is set.
         */
        public static FeedAnalyser getFeedAnalyser(FeedAnalyserProvider provider,
                                                         Context context,
                                                         BuzzAnalyseConfig analyseSource, boolean flag, int mask, Object handler) {
            // A non-null handler is rejected with an exception instead of being called.
            if (handler == null) {
                // For example, mask 4 or 5 passes false, while mask 0 or 1 keeps the given flag.
                if ((mask & 4) != 0) {
                    flag = false;
                }
                return provider.getFeedAnalyser(context, analyseSource, flag);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeedAnalyser");
        }
    }
}
