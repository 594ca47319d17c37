package com.ss.android.buzz;

/**
 * The base display config
 */
public interface DisplayConfig {

    boolean isEnabled();

    /**
     * The label string of this config
     * @return label
     */
    String getLabel();

    int getPriority();

    DisplayConfigDefaults DEFAULTS = DisplayConfigDefaults.INSTANCE;

    public final class DisplayConfigDefaults {
        public static final DisplayConfigDefaults INSTANCE = new DisplayConfigDefaults();
    }
}
