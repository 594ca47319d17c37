/*
 * Stands in for the flexbox library's JustifyContent values (com.google.android.flexbox, only on
 * Google's Maven), as FlexboxLayoutManager's stand-in reads them.
 */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
