/*
 * Single-method contract for asking whether a UGC feature is on.
 */
package com.ss.android.application.ugc;

public interface UgcFeatureSwitch {
    boolean isEnabled();
}
