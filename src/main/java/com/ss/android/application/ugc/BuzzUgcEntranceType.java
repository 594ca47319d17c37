/*
 * The UGC entrance kinds: NORMAL or WITH_TEMPLATE.
 */
package com.ss.android.application.ugc;

public enum BuzzUgcEntranceType {
    NORMAL, WITH_TEMPLATE;
}
