/*
 * Records seen item ids in a list shared by every instance.
 */
package com.ss.android.buzz.immersive.event;

import java.util.ArrayList;
import java.util.List;

public final class ImmersiveSeenIds {

    public static final ImmersiveSeenIds instance = new ImmersiveSeenIds();

    /**
     * Static, so all instances share this list; duplicates are kept and contains scans the list
     * linearly.
     */
    public static List<Long> seenIds = new ArrayList<>();

    public final void addSeenId(long itemId) {
        seenIds.add(itemId);
    }

    public final boolean containsSeenId(long itemId) {
        return seenIds.contains(itemId);
    }
}
