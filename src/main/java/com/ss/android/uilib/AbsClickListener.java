package com.ss.android.uilib;

/**
 * DebouncedClickListener under the name the older pages use: subclasses override doClick.
 */
public abstract class AbsClickListener extends DebouncedClickListener {
}
