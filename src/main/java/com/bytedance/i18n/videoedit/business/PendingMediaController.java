/*
 * Defines a BusinessType subclass that adds no fields or behavior, shared through INSTANCE.
 */
package com.bytedance.i18n.videoedit.business;

public final class PendingMediaController extends BusinessType {
    public static final PendingMediaController INSTANCE = new PendingMediaController();

    /**
     * BusinessType exposed via INSTANCE.
     */
    public PendingMediaController() {
        super();
    }
}
