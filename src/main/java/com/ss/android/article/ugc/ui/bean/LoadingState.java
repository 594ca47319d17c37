/*
 * A ListItem subclass with no fields, shared through INSTANCE, that passes null to ListItem.
 */
package com.ss.android.article.ugc.ui.bean;

public final class LoadingState extends ListItem {

    public static final LoadingState INSTANCE = new LoadingState();

    public LoadingState() {
        super(null);
    }
}
