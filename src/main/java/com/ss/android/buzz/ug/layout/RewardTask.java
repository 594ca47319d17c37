/*
 * Marker interface with no members, implemented by RewardTaskImpl.
 */
package com.ss.android.buzz.ug.layout;

public interface RewardTask {
}
