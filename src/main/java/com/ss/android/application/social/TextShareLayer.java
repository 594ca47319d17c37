package com.ss.android.application.social;

/**
 * A share target on the share layer that shares text; it has no methods.
 */
public interface TextShareLayer {
}
