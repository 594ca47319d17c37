/*
 * Defines a BusinessType subclass that adds no fields or behavior, shared through INSTANCE.
 */
package com.bytedance.i18n.videoedit.business;

public final class IdleMediaController extends BusinessType {
    public static final IdleMediaController INSTANCE = new IdleMediaController();

    /**
     * Shared BusinessType instance.
     */
    public IdleMediaController() {
        super();
    }
}
