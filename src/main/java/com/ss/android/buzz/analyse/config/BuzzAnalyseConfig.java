package com.ss.android.buzz.analyse.config;

/**
 * The analyse config the server sends in the app settings.
 */
public class BuzzAnalyseConfig {
}
