/*
 * Marker type with one shared Holder; AlertHandler's custom dialogs use it.
 */
package com.ss.android.application.app.alert;

public interface AlertConstants {
    final class Holder {
        public static final Holder INSTANCE = new Holder();
    }

    Holder HOLDER = Holder.INSTANCE;
}
