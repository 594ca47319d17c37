/*
 * Stands in for the flexbox library's FlexDirection values (com.google.android.flexbox, only on Google's
 * Maven), as FlexboxLayout's stand-in reads them.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int COLUMN = 2;
}
