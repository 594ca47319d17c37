package com.ss.android.buzz;

import com.ss.android.application.article.share.base.ShareActionsBag;

/**
 * Share Action handler
 */
public interface ShareHandler {

    public int getPriority();

    /**
     * Bind share action bags.
     */
    public void bindShareActions(ShareActionsBag shareActionsBag);
}
