/*
 * Immutable holder of a retry type code plus an initial and a maximum backoff in seconds, read
 * back through accessors a, b and c in that order.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    /**
     * Both shared presets use a 30 second initial and a 3600 second maximum backoff, and differ
     * only in the type code, 1 versus 2.
     */
    public static final RetryStrategy a = new RetryStrategy(1, 30, 3600);
    public static final RetryStrategy b = new RetryStrategy(2, 30, 3600);
    public final int c;
    public final int d;
    public final int e;

    public static final class Builder {
        public final ValidationEnforcer a;

        public Builder(ValidationEnforcer validator) {
            this.a = validator;
        }
    }

    public int a() {
        return this.c;
    }

    public int b() {
        return this.d;
    }

    public int c() {
        return this.e;
    }

    public RetryStrategy(int type, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.c = type;
        this.d = initialBackoffSeconds;
        this.e = maximumBackoffSeconds;
    }
}
