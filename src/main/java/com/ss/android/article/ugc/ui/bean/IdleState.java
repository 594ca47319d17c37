/*
 * A ListItem subclass with no fields, shared through INSTANCE, that passes null to ListItem.
 */
package com.ss.android.article.ugc.ui.bean;

public final class IdleState extends ListItem {

    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super(null);
    }
}
