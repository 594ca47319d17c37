package com.bytedance.ug.sdk.luckycat.api.b;

import com.bytedance.ug.sdk.luckycat.api.c.AppAdApi;
import com.bytedance.ug.sdk.luckycat.api.c.AppAdListener;

/**
 * Makes the host's ads for LuckyCat.
 */
public interface AdProvider {
    AppAdApi createAdApi(AppAdListener adListener);
}
