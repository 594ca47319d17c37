/*
 * Exposes an item's id both as a primitive and as a nullable boxed value.
 */
package com.ss.android.buzz.immersive.base;

public interface ImmersiveItem {

    long getItemId();

    Long getItemIdOrNull();
}
