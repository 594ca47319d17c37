package com.bytedance.ug.sdk.luckycat.api.browser;

/**
 * The page that holds a LuckyCat web view.
 */
public interface BrowserHost {
    /**
     * True when the host handles the page's close itself (a task tab), so the activity stays.
     */
    boolean consumeBackPress();
}
