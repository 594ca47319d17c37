package com.bytedance.i18n.business.framework.init.service;

/**
 * Told once when a started piece of work (a page, a step) has finished.
 */
public interface CompletionCallback {
    void onComplete();
}
