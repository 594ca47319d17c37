/*
 * Stands in for the flexbox library's FlexWrap values (com.google.android.flexbox, only on Google's
 * Maven), as FlexboxLayout's stand-in reads them.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
