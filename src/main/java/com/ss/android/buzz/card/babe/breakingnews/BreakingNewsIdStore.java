/*
 * Keeps a process-wide set of long ids in one static HashSet shared by every caller; adding a
 * duplicate id changes nothing.
 */
package com.ss.android.buzz.card.babe.breakingnews;

import java.util.HashSet;

public final class BreakingNewsIdStore {
    public static final HashSet<Long> ids = new HashSet<>();

    public final void addId(long id) {
        ids.add(id);
    }

    public final boolean containsId(long id) {
        return ids.contains(id);
    }

    public static final BreakingNewsIdStore INSTANCE = new BreakingNewsIdStore();

}
