package com.bytedance.i18n.session;

/**
 * The data centre that serves the app's region: Singapore ("alisg") for the regions the app is
 * made for, Virginia ("maliva") for the United States.
 */
public enum Idc {
    Sg,
    Va
}
