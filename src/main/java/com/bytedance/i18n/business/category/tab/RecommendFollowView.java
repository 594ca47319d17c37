/*
 * Binds recommended-user data to a view. RecommendFollowDefaults.bindRecommendUserData applies
 * default argument values: each recognised bit set in mask replaces the matching divider flag with
 * false before the call is forwarded to the instance method.
 */
package com.bytedance.i18n.business.category.tab;

import com.ss.android.bean.nativeprofile.RecommendFollowModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface RecommendFollowView {
  void bindRecommendUserData(RecommendFollowModel recommendFollowModel,
      EventParamHelper eventParamHelper, boolean enableHiddenDivider, boolean enableShowDivider);

  final class RecommendFollowDefaults {
    public static void bindRecommendUserData(RecommendFollowView recommendFollowView,
        RecommendFollowModel recommendFollowModel, EventParamHelper eventParamHelper,
        boolean enableHiddenDivider, boolean enableShowDivider, int mask, Object thisObj) {
      // A non-null thisObj marks a super call, which this helper rejects with
      // UnsupportedOperationException.
      if (thisObj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not " + "supported in this target, function: bindRecommendUserData");
      }
      // Mask value 4 forces enableHiddenDivider to false and mask value 8 forces enableShowDivider
      // to false; other bits are ignored. For example, mask 12 passes false for both flags, while
      // mask 4 passes enableShowDivider through unchanged.
      recommendFollowView.bindRecommendUserData(recommendFollowModel, eventParamHelper, (mask
          & 4) != 0 ? false : enableHiddenDivider, (mask & 8) != 0 ? false : enableShowDivider);
    }
  }
}
