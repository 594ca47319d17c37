package com.ss.android.buzz.ug.entrance;

/**
 * The floating ball entrance state kept in the nearby settings model: the feed entrance's flags
 * (FeedEntranceConfig.refreshEntranceState updates them in place).
 */
public class FloatingBallState extends FeedEntranceConfig {
}
