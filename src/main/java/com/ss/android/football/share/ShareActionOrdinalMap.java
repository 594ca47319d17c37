/*
 * Gives each BuzzShareAction a fixed case number from 1 to 10 in an int array indexed by ordinal.
 * The array is as long as the enum, and actions that are not listed keep 0. For example,
 * BUZZ_SHARE_ACTION_CASES[BuzzShareAction.TWITTER.ordinal()] is 6.
 */
package com.ss.android.football.share;

import com.ss.android.application.article.share.refactor.BuzzShareAction;

public final class ShareActionOrdinalMap {
    // Indexed by BuzzShareAction ordinal; holds the 1-based case number of each action, 0 when unmapped.
    public static final int[] BUZZ_SHARE_ACTION_CASES = new int[BuzzShareAction.values().length];

    static {
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.WHATSAPP.ordinal()] = 1;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.WHATSAPP_STATUS.ordinal()] = 2;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.INS.ordinal()] = 3;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.INS_STORY.ordinal()] = 4;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.TELEGRAM.ordinal()] = 5;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.TWITTER.ordinal()] = 6;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.FACEBOOK_STORY.ordinal()] = 7;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.YOUTUBE.ordinal()] = 8;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.SNAPCHAT.ordinal()] = 9;
        BUZZ_SHARE_ACTION_CASES[BuzzShareAction.EMAIL.ordinal()] = 10;
    }
}
