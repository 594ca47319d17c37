package com.ss.android.application.article.share.callback;

import com.ss.android.application.article.share.ShareDialog;

/**
 * Hears a share panel once its views are set up, to fill them.
 */
public interface ShareDialogCallback {
    void bindDialog(ShareDialog dialog);
}
