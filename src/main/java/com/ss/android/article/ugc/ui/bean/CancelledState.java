/*
 * A ListItem subclass with no fields, shared through INSTANCE, that passes null to ListItem.
 */
package com.ss.android.article.ugc.ui.bean;

public final class CancelledState extends ListItem {

    public static final CancelledState INSTANCE = new CancelledState();

    public CancelledState() {
        super(null);
    }
}
