package com.ss.android.buzz.signal.source;

/**
 * An empty implementation of [SignalSource].
 */
public final class DefaultSignalSource implements SignalSource {
}
