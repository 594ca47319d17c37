/*
 * Stands in for ApmInitConfig of the maker's APM SDK: what it is started with (the monitor
 * config, the process name, whether it is on), built with its builder.
 */
package com.bytedance.apm.config;

public class ApmInitConfig {
    public final MonitorConfig monitorConfig;
    public final String processName;
    public final boolean enabled;

    ApmInitConfig(Builder builder) {
        monitorConfig = builder.monitorConfig;
        processName = builder.processName;
        enabled = builder.enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private MonitorConfig monitorConfig;
        private String processName;
        private boolean enabled;

        public Builder setMonitorConfig(MonitorConfig monitorConfig) {
            this.monitorConfig = monitorConfig;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ApmInitConfig build() {
            return new ApmInitConfig(this);
        }
    }
}
