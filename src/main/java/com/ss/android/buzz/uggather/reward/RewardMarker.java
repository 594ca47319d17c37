/*
 * Empty marker interface with no methods, used only to tag implementing types.
 */
package com.ss.android.buzz.uggather.reward;

public interface RewardMarker {
}
