/*
 * Stands in for MonitorConfig of the maker's APM SDK: the monitor's switches (debug, tracing,
 * upload) and its timeout, built with its builder.
 */
package com.bytedance.apm.config;

public class MonitorConfig {
    public final boolean debug;
    public final boolean traceEnabled;
    public final long timeout;
    public final boolean uploadEnabled;

    MonitorConfig(Builder builder) {
        debug = builder.debug;
        traceEnabled = builder.traceEnabled;
        timeout = builder.timeout;
        uploadEnabled = builder.uploadEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;
        private boolean traceEnabled;
        private long timeout;
        private boolean uploadEnabled;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTraceEnabled(boolean traceEnabled) {
            this.traceEnabled = traceEnabled;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
            return this;
        }

        public MonitorConfig build() {
            return new MonitorConfig(this);
        }
    }
}
