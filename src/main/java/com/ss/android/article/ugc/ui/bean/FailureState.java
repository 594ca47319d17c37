/*
 * A ListItem subclass with no fields, shared through INSTANCE, that passes null to ListItem.
 */
package com.ss.android.article.ugc.ui.bean;

public final class FailureState extends ListItem {

    public static final FailureState INSTANCE = new FailureState();

    public FailureState() {
        super(null);
    }
}
