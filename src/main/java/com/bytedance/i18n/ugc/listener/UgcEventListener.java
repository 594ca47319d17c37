/*
 * Callback interface notified with one UgcDispatchEvent per onEvent call.
 */
package com.bytedance.i18n.ugc.listener;

public interface UgcEventListener {
    void onEvent(UgcDispatchEvent event);
}
