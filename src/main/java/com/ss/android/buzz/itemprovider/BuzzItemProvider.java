/*
 * Supplies the BuzzItem at a given position through one lookup method.
 */
package com.ss.android.buzz.itemprovider;

import com.ss.android.buzz.BuzzItem;

public interface BuzzItemProvider {

  BuzzItem getItem(int pos);
}
