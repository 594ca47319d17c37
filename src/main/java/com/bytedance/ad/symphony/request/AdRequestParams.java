package com.bytedance.ad.symphony.request;

/**
 * What the app asks an ad for: the page it is for.
 */
public class AdRequestParams {
    public final String page;

    public AdRequestParams(String page) {
        this.page = page;
    }
}
