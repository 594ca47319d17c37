/*
 * Defines a BusinessType subclass that adds no fields or behavior, shared through INSTANCE.
 */
package com.bytedance.i18n.videoedit.business;

public final class ReadyMediaController extends BusinessType {
    public static final ReadyMediaController INSTANCE = new ReadyMediaController();

    /**
     * BusinessType singleton in INSTANCE.
     */
    public ReadyMediaController() {
        super();
    }
}
