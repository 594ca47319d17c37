/*
 * HomeItem implementation with no state or behavior of its own.
 */
package com.ss.android.buzz.home.item;

public final class DefaultHomeItem implements HomeItem {
}
