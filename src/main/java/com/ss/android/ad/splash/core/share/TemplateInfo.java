package com.ss.android.ad.splash.core.share;

/**
 * A splash ad's layout template: its button text ("skip" label).
 */
public class TemplateInfo {
    public String skipText;

    public TemplateInfo(String skipText) {
        this.skipText = skipText;
    }
}
