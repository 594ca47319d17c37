/*
 * Immutable pair of ints: the fields are public final, and the getters return the same values
 * fixed by the constructor.
 */
package com.ss.android.buzz.util;

public final class IntPair {
    public final int first;
    public final int second;

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
