package com.ss.android.buzz.follow;

import com.ss.android.buzz.feed.component.follow.FollowComponent;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.uilib.indicator.FollowIndicator;

public interface FollowPresenterFactory {

  FollowComponent.FollowPresenter buildFollowPresenter(FollowComponent.FollowView2 followView,
      EventParamHelper _eventParamHelper, int pageType, boolean canClick, FollowStatus followState);

  void bindFollowView(FollowComponent.FollowPresenter followPresenter, FollowIndicator followView);

  public final class DefaultImpls {

    /**
     * Fills in omitted arguments from the i2 mask. Bit 8 means canClick was omitted and becomes
     * true. Bit 16 means followStatus was omitted and gets a new FollowStatus. For example, i2 =
     * 24 replaces both, and i2 = 0 passes every argument through. A non-null obj always throws.
     */
    public static FollowComponent.FollowPresenter buildFollowPresenter$default(
        FollowPresenterFactory followPresenterFactory, FollowComponent.FollowView2 followView2,
        EventParamHelper eventParamHelper, int i, boolean z, FollowStatus followStatus, int i2,
        Object obj) {
      if (obj == null) {
        if ((i2 & 8) != 0) {
          z = true;
        }
        if ((i2 & 16) != 0) {
          followStatus = new FollowStatus();
        }
        return followPresenterFactory.buildFollowPresenter(followView2, eventParamHelper, i, z,
            followStatus);
      }
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: buildFollowPresenter");
    }
  }
}
