/*
 * Empty implementation of RewardTask that adds no fields or methods.
 */
package com.ss.android.buzz.ug.layout;

public final class RewardTaskImpl implements RewardTask {
}
