package com.ss.android.application.app.notify.model;

/**
 * How a push message came to be shown: pulled locally rather than pushed, or shown after the
 * screen-on delay. A message carries it as mMessageExtras; the click report reads the same two
 * flags back from the launch intent into a NotifyExtra.
 */
public class MessageExtras {
    public boolean mFromLocalPull;
    public boolean mFromDelayShow;
}
