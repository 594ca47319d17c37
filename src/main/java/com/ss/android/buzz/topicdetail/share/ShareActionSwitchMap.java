/*
 * Gives each of ten BuzzShareAction values a fixed number from 1 to 10, looked up through the
 * action's ordinal. The array is sized to the enum's value count and filled once, in the static
 * initializer, when the class loads. An action not listed keeps 0.
 */
package com.ss.android.buzz.topicdetail.share;

import com.ss.android.application.article.share.refactor.BuzzShareAction;

// Maps each share action to its case index in switches over BuzzShareAction.
public final class ShareActionSwitchMap {
    /**
     * Indexed by ordinal(). An entry that is never assigned keeps Java's default of 0, which
     * matches none of the numbers 1 to 10.
     */
    public static final int[] $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction = new int[BuzzShareAction.values().length];

    static {
        // Example: WHATSAPP_STATUS reads 2, whatever its ordinal. The numbers follow the order of
        // these lines, not enum order, so inserting an action mid-list shifts every later number.
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.WHATSAPP.ordinal()] = 1;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.WHATSAPP_STATUS.ordinal()] = 2;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.INS.ordinal()] = 3;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.INS_STORY.ordinal()] = 4;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.TELEGRAM.ordinal()] = 5;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.TWITTER.ordinal()] = 6;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.FACEBOOK_STORY.ordinal()] = 7;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.YOUTUBE.ordinal()] = 8;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.SNAPCHAT.ordinal()] = 9;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.EMAIL.ordinal()] = 10;
    }
}
