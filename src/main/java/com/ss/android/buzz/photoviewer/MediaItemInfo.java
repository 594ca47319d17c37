/*
 * Describes a viewer media item: whether it can be shared and its media URL.
 */
package com.ss.android.buzz.photoviewer;

public interface MediaItemInfo {
    boolean canShare();

    String getMediaUrl();
}
