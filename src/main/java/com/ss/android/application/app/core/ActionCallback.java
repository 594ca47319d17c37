package com.ss.android.application.app.core;

/**
 * Handed along with an article's more-action dialog (MoreActionDialogHost) to be told about the
 * action picked in it; the callers that show the dialog from a card pass none.
 */
public interface ActionCallback {
}
