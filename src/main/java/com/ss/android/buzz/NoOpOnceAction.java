package com.ss.android.buzz;

/**
 * Do-Nothing once action
 */
public final class NoOpOnceAction implements OnceAction {

    /**
     * Do-Nothing handler
     */
    @Override
    public void run() {

    }
}
