package com.bytedance.i18n.business.ugc.challenge.entity;

/**
 * The UGC tab tips guide the server sends under "ugc_tab_tips_guide".
 */
public class UgcTabTipsGuide {
}
