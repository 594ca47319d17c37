package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * What a LuckyCat share dialog shares.
 */
public class ShareContent {
}
