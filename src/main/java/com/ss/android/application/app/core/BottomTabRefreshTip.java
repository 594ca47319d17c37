package com.ss.android.application.app.core;

/**
 * The bottom tab refresh tip the server sends under "bottom_tab_refresh_tip".
 */
public class BottomTabRefreshTip {
}
