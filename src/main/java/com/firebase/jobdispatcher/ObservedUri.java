/*
 * Value key that pairs a non-null Uri with an int flags value. Two keys are equal only when both
 * the Uri and the flags match, and the hash XORs the Uri hash with the flags.
 */
package com.firebase.jobdispatcher;

import android.net.Uri;

public final class ObservedUri {
    public final Uri a;
    public final int b;

    public Uri a() {
        return this.a;
    }

    public int b() {
        return this.b;
    }

    @Override
    public int hashCode() {
        return this.a.hashCode() ^ this.b;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObservedUri)) {
            return false;
        }
        ObservedUri otherKey = (ObservedUri) other;
        if (this.b != otherKey.b || !this.a.equals(otherKey.a)) {
            result = false;
        }
        return result;
    }

    /**
     * A null Uri is rejected here, so equals and hashCode can use the stored Uri without a null
     * check.
     */
    public ObservedUri(Uri uri, int flags) {
        if (uri == null) {
            throw new IllegalArgumentException("URI must not be null.");
        }
        this.a = uri;
        this.b = flags;
    }
}
