package com.bytedance.ug.sdk.luckycat.api.c;

/**
 * An ad the host made for LuckyCat.
 */
public interface AppAdApi {
}
