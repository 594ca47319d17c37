/*
 * Holds one DetailActionParams per position, each built once when the class loads and shared by
 * every caller as a static final field. EventDefine.EventTypes extends this class without adding
 * fields, so the same objects are reachable under both names. EventDefine.SharePositionV1 reuses
 * the two card positions rather than building its own. Each value string is the field name in
 * lower case.
 */
package com.ss.android.framework.statistic;

import com.ss.android.detailaction.DetailActionParams;

/**
 * The positions an action can be started from (see DetailActionParams). Each one's value is its
 * name in lower case.
 */
public class EventTypes {
    /**
     * SharePositionV1.BUZZ_CARD_MORE refers to this same object, so the two compare equal even
     * with ==. Changing the text here changes it for both names.
     */
    public static final DetailActionParams BUZZ_CARD_MORE = new DetailActionParams("buzz_card_more");
    public static final DetailActionParams BUZZ_CARD_TOOL_BAR = new DetailActionParams("buzz_card_tool_bar");
    /**
     * A new DetailActionParams with the same text is a different object, so code that compares
     * with == matches only these fields.
     */
    public static final DetailActionParams HOMEPAGE = new DetailActionParams("homepage");
    public static final DetailActionParams NAVIGATION_BAR = new DetailActionParams("navigation_bar");
    /**
     * NAVIGATION_BAR, its two numbered variants and NAVIGATION_BAR_ALT are four separate objects
     * with separate text. None is derived from another, so a further variant needs a field of its
     * own.
     */
    public static final DetailActionParams NAVIGATION_BAR_1 = new DetailActionParams("navigation_bar_1");
    public static final DetailActionParams NAVIGATION_BAR_2 = new DetailActionParams("navigation_bar_2");
    public static final DetailActionParams NAVIGATION_BAR_ALT = new DetailActionParams("navigation_bar_alt");
    /**
     * OTHERS and SELF are plain text positions like the rest; nothing in this class maps an
     * unknown position onto OTHERS.
     */
    public static final DetailActionParams OTHERS = new DetailActionParams("others");
    public static final DetailActionParams REPORT = new DetailActionParams("report");
    public static final DetailActionParams SELF = new DetailActionParams("self");
    /**
     * SHARE_POSITION holds the text share_position, the same as its lower-case name, like every
     * other field here.
     */
    public static final DetailActionParams SHARE_POSITION = new DetailActionParams("share_position");
    public static final DetailActionParams TOP_SECTION_1 = new DetailActionParams("top_section_1");
    public static final DetailActionParams TOP_SECTION_2 = new DetailActionParams("top_section_2");
    /**
     * The last named position. The numbered ACTION fields below keep the same rule: the text is
     * the lower-case field name.
     */
    public static final DetailActionParams VIDEO_ENDED_BUTTON_VIEW = new DetailActionParams("video_ended_button_view");

    /**
     * ACTION_1 to ACTION_57 run without gaps, each with the text action_n for its own n; for
     * example, ACTION_12 holds action_12. No code here builds them from a number, so each one is
     * written out by hand.
     */
    public static final DetailActionParams ACTION_1 = new DetailActionParams("action_1");
    public static final DetailActionParams ACTION_2 = new DetailActionParams("action_2");
    public static final DetailActionParams ACTION_3 = new DetailActionParams("action_3");
    public static final DetailActionParams ACTION_4 = new DetailActionParams("action_4");
    public static final DetailActionParams ACTION_5 = new DetailActionParams("action_5");
    public static final DetailActionParams ACTION_6 = new DetailActionParams("action_6");
    public static final DetailActionParams ACTION_7 = new DetailActionParams("action_7");
    public static final DetailActionParams ACTION_8 = new DetailActionParams("action_8");
    public static final DetailActionParams ACTION_9 = new DetailActionParams("action_9");
    public static final DetailActionParams ACTION_10 = new DetailActionParams("action_10");
    public static final DetailActionParams ACTION_11 = new DetailActionParams("action_11");
    public static final DetailActionParams ACTION_12 = new DetailActionParams("action_12");
    public static final DetailActionParams ACTION_13 = new DetailActionParams("action_13");
    public static final DetailActionParams ACTION_14 = new DetailActionParams("action_14");
    public static final DetailActionParams ACTION_15 = new DetailActionParams("action_15");
    public static final DetailActionParams ACTION_16 = new DetailActionParams("action_16");
    public static final DetailActionParams ACTION_17 = new DetailActionParams("action_17");
    public static final DetailActionParams ACTION_18 = new DetailActionParams("action_18");
    public static final DetailActionParams ACTION_19 = new DetailActionParams("action_19");
    /**
     * The number is part of the text, so action_2 and action_20 are different values even though
     * one is a prefix of the other.
     */
    public static final DetailActionParams ACTION_20 = new DetailActionParams("action_20");
    public static final DetailActionParams ACTION_21 = new DetailActionParams("action_21");
    public static final DetailActionParams ACTION_22 = new DetailActionParams("action_22");
    public static final DetailActionParams ACTION_23 = new DetailActionParams("action_23");
    public static final DetailActionParams ACTION_24 = new DetailActionParams("action_24");
    public static final DetailActionParams ACTION_25 = new DetailActionParams("action_25");
    public static final DetailActionParams ACTION_26 = new DetailActionParams("action_26");
    public static final DetailActionParams ACTION_27 = new DetailActionParams("action_27");
    public static final DetailActionParams ACTION_28 = new DetailActionParams("action_28");
    public static final DetailActionParams ACTION_29 = new DetailActionParams("action_29");
    public static final DetailActionParams ACTION_30 = new DetailActionParams("action_30");
    public static final DetailActionParams ACTION_31 = new DetailActionParams("action_31");
    public static final DetailActionParams ACTION_32 = new DetailActionParams("action_32");
    public static final DetailActionParams ACTION_33 = new DetailActionParams("action_33");
    public static final DetailActionParams ACTION_34 = new DetailActionParams("action_34");
    public static final DetailActionParams ACTION_35 = new DetailActionParams("action_35");
    public static final DetailActionParams ACTION_36 = new DetailActionParams("action_36");
    public static final DetailActionParams ACTION_37 = new DetailActionParams("action_37");
    public static final DetailActionParams ACTION_38 = new DetailActionParams("action_38");
    public static final DetailActionParams ACTION_39 = new DetailActionParams("action_39");
    public static final DetailActionParams ACTION_40 = new DetailActionParams("action_40");
    public static final DetailActionParams ACTION_41 = new DetailActionParams("action_41");
    public static final DetailActionParams ACTION_42 = new DetailActionParams("action_42");
    public static final DetailActionParams ACTION_43 = new DetailActionParams("action_43");
    public static final DetailActionParams ACTION_44 = new DetailActionParams("action_44");
    public static final DetailActionParams ACTION_45 = new DetailActionParams("action_45");
    public static final DetailActionParams ACTION_46 = new DetailActionParams("action_46");
    public static final DetailActionParams ACTION_47 = new DetailActionParams("action_47");
    public static final DetailActionParams ACTION_48 = new DetailActionParams("action_48");
    public static final DetailActionParams ACTION_49 = new DetailActionParams("action_49");
    public static final DetailActionParams ACTION_50 = new DetailActionParams("action_50");
    public static final DetailActionParams ACTION_51 = new DetailActionParams("action_51");
    public static final DetailActionParams ACTION_52 = new DetailActionParams("action_52");
    public static final DetailActionParams ACTION_53 = new DetailActionParams("action_53");
    public static final DetailActionParams ACTION_54 = new DetailActionParams("action_54");
    public static final DetailActionParams ACTION_55 = new DetailActionParams("action_55");
    public static final DetailActionParams ACTION_56 = new DetailActionParams("action_56");
    /**
     * ACTION_57 is the highest number. A field added after it takes ACTION_58 with the text
     * action_58 to keep the sequence unbroken.
     */
    public static final DetailActionParams ACTION_57 = new DetailActionParams("action_57");
}
