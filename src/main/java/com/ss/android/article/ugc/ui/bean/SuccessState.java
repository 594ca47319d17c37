/*
 * A ListItem subclass with no fields, shared through INSTANCE, that passes null to ListItem.
 */
package com.ss.android.article.ugc.ui.bean;

public final class SuccessState extends ListItem {

    public static final SuccessState INSTANCE = new SuccessState();

    public SuccessState() {
        super(null);
    }
}
