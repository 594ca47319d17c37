/*
 * Supplies a default UGC title, which may be null.
 */
package com.ss.android.application.ugc;

public interface UgcTitleProvider {
    String getDefaultTitle();
}
