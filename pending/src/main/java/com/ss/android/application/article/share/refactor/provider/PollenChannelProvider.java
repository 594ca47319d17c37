/*
 * Supplies share-channel package details to the sharing flow, and is registered as the
 * ShareChannelInfoProvider service through ServiceBinding.
 */
package com.ss.android.application.article.share.refactor.provider;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.article.share.base.BaseShareAction;
import com.ss.android.application.article.share.refactor.model.ShareChannelInfo;
import com.ss.android.application.channel.api.ShareChannelInfoProvider;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.share.SharePackage;
import com.ss.i18n.share.config.PollenChannelPkgInfo;

@ServiceBinding(value = ShareChannelInfoProvider.class)
public final class PollenChannelProvider implements ShareChannelInfoProvider {
    @Override
    public ShareChannelInfo getShareChannelInfo(DetailActionCallback detailActionCallback) {
        // A BaseShareAction already carries its channel package info on its share item, so that
        // info is reused as is.
        if (detailActionCallback instanceof BaseShareAction) {
            ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
            shareChannelInfo.setChannelPkgInfo(((BaseShareAction) detailActionCallback).getShareItem().getChannelPkgInfo());
            return shareChannelInfo;
        }
        // Otherwise the info is built from the callback's SharePackage. A null callback or package
        // still yields a non-null ShareChannelInfo, just with no channel package info set.
        ShareChannelInfo shareChannelInfo2 = new ShareChannelInfo();
        if (detailActionCallback != null) {
            SharePackage sharePackage = detailActionCallback.getSharePackage();
            if (sharePackage != null) {
                shareChannelInfo2.setChannelPkgInfo(new PollenChannelPkgInfo(sharePackage.getChannel(), sharePackage.getPackageName(), sharePackage.getActivityName()));
            }
        }
        return shareChannelInfo2;
    }
}
