package com.bytedance.i18n.videoedit.business;

public final class PendingMediaController extends BusinessType {
    public static final PendingMediaController INSTANCE = new PendingMediaController();

    /**
     * BusinessType exposed via INSTANCE; supplies null to its superclass constructor.
     */
    public PendingMediaController() {
        super(null);
    }
}
