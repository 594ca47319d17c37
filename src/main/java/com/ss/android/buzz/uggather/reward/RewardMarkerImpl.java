/*
 * Empty class that implements RewardMarker and adds no members.
 */
package com.ss.android.buzz.uggather.reward;

public final class RewardMarkerImpl implements RewardMarker {
}
