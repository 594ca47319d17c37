package com.bytedance.i18n.business.service.feed;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

import java.io.File;

/**
 * The feed's service: marks the feed and names it by the folder its pages keep their files in.
 */
@ServiceBinding(FeedIdentifier.class)
public final class FeedServiceImpl implements FeedMarker, FeedIdentifier {
    @Override
    public String getFeedId() {
        return new File(AppInit.appContext.getFilesDir(), "feed").getPath();
    }
}
