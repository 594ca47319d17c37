/*
 * Holds a single shared Singleton instance, exposed through the interface constant.
 */
package com.ss.android.application.article.share.common;

public interface ConstantsHolder {
    Singleton INSTANCE = Singleton.INSTANCE;

    final class Singleton {
        public static final Singleton INSTANCE = new Singleton();

    }

}
