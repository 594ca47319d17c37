package com.ss.android.buzz.resourcePreload;

/**
 * The resource preload config the server sends under "resource_preload_config".
 */
public class PreloadSettings {
}
