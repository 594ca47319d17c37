/*
 * Declares the recommended-user callback: bindContext hands over a Context, and the other methods
 * report a removed item, a follow click with its FollowTarget, and a profile click with event
 * parameters.
 */
package com.ss.android.buzz.recommenduser;

import android.content.Context;

import com.ss.android.bean.nativeprofile.ProfileInfoModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface RecommendUserContract {

    public interface RecommendUserCallback {

        void bindContext(Context context);

        void onItemRemoved(RecommendUserItem item);

        void onFollowClick(ProfileInfoModel profileInfo, FollowTarget followTarget);

        void onProfileClick(ProfileInfoModel profileInfo, EventParamHelper eventParamHelper);
    }
}
