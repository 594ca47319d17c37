/*
 * Receives recommended-user events: the outcome of a follow change for a FollowTarget with a
 * success flag, and a profile being shown or dismissed, each with event parameters.
 */
package com.ss.android.buzz.recommenduser;

import com.ss.android.bean.nativeprofile.ProfileInfoModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface RecommendUserListener {

    void onFollowStateChanged(FollowTarget followTarget, ProfileInfoModel user, boolean success);

    void onProfileDismissed(ProfileInfoModel user, EventParamHelper eventParamHelper);

    void onProfileShown(ProfileInfoModel user, EventParamHelper eventParamHelper);
}
