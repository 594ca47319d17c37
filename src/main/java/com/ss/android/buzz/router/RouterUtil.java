/*
 * Final class with no members; it cannot be subclassed.
 */
package com.ss.android.buzz.router;

public final class RouterUtil {
}
