package id.co.quavinia.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings a page hands its player and ads (by key, e.g. "param_key_youtube_callback"),
 * gathered by a builder.
 */
public class AdManager {

    public static AdConfigBuilder newConfig() {
        return new AdConfigBuilder();
    }

    public static class AdConfigBuilder {
        private final Map<String, Object> values = new HashMap<>();

        public AdConfigBuilder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return Collections.unmodifiableMap(new HashMap<>(values));
        }
    }
}
