package com.ss.android.application.app.core;

/**
 * The Me tab UGC tips guide the server sends under "me_tab_ugc_tips_guide".
 */
public class MeTabTipsGuide {
}
