package com.ss.android.buzz.setting;

/**
 * The app's search switches, as the server's settings set them.
 */
public interface BuzzSettings {
    /**
     * Whether search pages open in the new style (7) instead of the classic one (0).
     */
    boolean isNewSearchStyleEnabled();

    /**
     * Whether title bars show their search icon.
     */
    boolean isSearchIconEnabled();

    /**
     * Whether the trends topic page's bar shows the search input.
     */
    boolean isSearchInputEnabled();

    /**
     * Whether search is on (the comment input's mention and topic pickers are search pages).
     */
    boolean isEnabled();
}
