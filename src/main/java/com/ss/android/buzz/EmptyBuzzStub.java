/*
 * Final class with no members, holding no state or behavior.
 */
package com.ss.android.buzz;

public final class EmptyBuzzStub {}
