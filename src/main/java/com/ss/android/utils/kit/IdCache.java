package com.ss.android.utils.kit;

import java.util.ArrayList;
import java.util.List;

/**
 * The last few message ids seen (a group id and an item id each), oldest dropped first once the
 * capacity is reached. serialize() and restore() keep them across runs as "groupId:itemId" pairs
 * separated by commas.
 */
public class IdCache {
    private final int capacity;
    private final List<Entry> entries = new ArrayList<>();

    public IdCache(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns false when the id is already held; otherwise it is added as the newest.
     */
    public synchronized boolean add(Entry entry) {
        if (entry == null || entries.contains(entry)) {
            return false;
        }
        entries.add(entry);
        while (entries.size() > capacity) {
            entries.remove(0);
        }
        return true;
    }

    public synchronized Entry get(Entry entry) {
        int index = entries.indexOf(entry);
        return index < 0 ? null : entries.get(index);
    }

    public synchronized void remove(Entry entry) {
        entries.remove(entry);
    }

    public synchronized String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Entry entry : entries) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.groupId).append(':').append(entry.itemId);
        }
        return sb.toString();
    }

    /**
     * Replaces the held ids with those in the string; malformed pairs are skipped.
     */
    public synchronized void restore(String data) {
        entries.clear();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (String pair : data.split(",")) {
            String[] parts = pair.split(":");
            if (parts.length != 2) {
                continue;
            }
            try {
                Entry entry = new Entry();
                entry.groupId = Long.parseLong(parts[0].trim());
                entry.itemId = Long.parseLong(parts[1].trim());
                add(entry);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public class Entry {
        public long groupId;
        public long itemId;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            }
            Entry other = (Entry) o;
            return groupId == other.groupId && itemId == other.itemId;
        }

        @Override
        public int hashCode() {
            return (int) (groupId ^ (groupId >>> 32)) * 31 + (int) (itemId ^ (itemId >>> 32));
        }
    }
}
