package com.ss.android.buzz;

/**
 * Resettable object
 */
public interface Resettable {
    void reset();
}
