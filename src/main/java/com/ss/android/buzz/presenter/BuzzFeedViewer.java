package com.ss.android.buzz.presenter;

/**
 * A feature page's viewer of its feed lists, handed out by the feature module.
 */
public interface BuzzFeedViewer {
}
