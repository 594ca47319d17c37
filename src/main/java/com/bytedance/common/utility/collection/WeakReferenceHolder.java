package com.bytedance.common.utility.collection;

import java.lang.ref.WeakReference;

/**
 * A weak reference that equals another holder of the same referent, so a fresh holder finds the
 * one a list already keeps. A cleared holder equals no holder of a live object.
 */
public class WeakReferenceHolder<T> extends WeakReference<T> {
    private final int hash;

    public WeakReferenceHolder(T referent) {
        super(referent);
        hash = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeakReferenceHolder)) {
            return false;
        }
        return get() == ((WeakReferenceHolder<?>) other).get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
