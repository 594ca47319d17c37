/*
 * Stands in for the flexbox library's AlignItems values (com.google.android.flexbox, only on Google's
 * Maven), as FlexboxLayout's stand-in reads them.
 */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
}
