package com.bytedance.lego.init.model;

/**
 * The stretches of the app's startup that init tasks are scheduled in, in the order they come:
 * the Application's attachBaseContext and onCreate, then the splash and main activities' onCreate
 * and onResume, each before ("2SUPER") and after ("SUPER2...END") the super call.
 */
public enum InitPeriod {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND
}
