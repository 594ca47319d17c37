package com.ss.android.application.app.core;

/**
 * The screen a UGC guide is shown over.
 */
public interface AppState {
}
