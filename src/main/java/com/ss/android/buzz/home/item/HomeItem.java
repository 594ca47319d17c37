/*
 * Empty interface for home items, declaring no members.
 */
package com.ss.android.buzz.home.item;

public interface HomeItem {
}
