/*
 * Marker interface with no members, so implementations need provide nothing.
 */
package com.ss.android.buzz.signal.source;

public interface SignalSource {}
