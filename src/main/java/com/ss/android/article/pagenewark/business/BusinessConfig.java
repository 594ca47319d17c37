package com.ss.android.article.pagenewark.business;

/**
 * The business line this build of the app belongs to.
 */
public class BusinessConfig {
    public static final String value = "helo";
}
