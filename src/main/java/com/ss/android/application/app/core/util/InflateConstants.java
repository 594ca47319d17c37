package com.ss.android.application.app.core.util;

/**
 * Inflater modes of the "enable_inflater_multi_thread" setting.
 */
public class InflateConstants {
    public static final int MULTI_THREAD = 1;
}
