package com.bytedance.i18n.videoedit.business;

public final class ReadyMediaController extends BusinessType {
    public static final ReadyMediaController INSTANCE = new ReadyMediaController();

    /**
     * BusinessType singleton in INSTANCE; its superclass receives a null argument.
     */
    public ReadyMediaController() {
        super(null);
    }
}
