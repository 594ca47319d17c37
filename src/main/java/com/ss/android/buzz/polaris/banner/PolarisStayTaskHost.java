package com.ss.android.buzz.polaris.banner;

import com.ss.android.uilib.base.page.BaseVisibilityFragment;

public interface PolarisStayTaskHost {
    /**
     * Shared holder object with no fields of its own.
     */
    StayTaskHostHolder instance = StayTaskHostHolder.instance;

    void onVisibilityChanged(boolean isVisibleToUser, String source);

    /** A feed page's event, by the page's name: a page that serves a category counts as the feed tab. */
    default void onVisibilityChanged(String pageName, String source) {
        onVisibilityChanged(pageName != null && !pageName.isEmpty(), source);
    }

    /** startStayTask with its default: the page is shown. */
    default void supportPageStayTask(BaseVisibilityFragment nextFragment) {
        StayTaskDefaults.supportPageStayTask(this, nextFragment, false, 2, null);
    }

    boolean isStayTaskRunning();

    void startStayTask(BaseVisibilityFragment nextFragment, boolean isVisibleToUser);

    void stopStayTask();

    public static final class StayTaskHostHolder {
        public static final PolarisStayTaskHost.StayTaskHostHolder instance = new PolarisStayTaskHost.StayTaskHostHolder();
    }

    public static final class StayTaskDefaults {
        /**
         * Fills in omitted arguments. Mask bit 2 forces isVisibleToUser to true. nextFragment is
         * always passed through unchanged, and a non-null superTarget throws.
         */
        public static void supportPageStayTask(PolarisStayTaskHost host, BaseVisibilityFragment nextFragment, boolean isVisibleToUser, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: supportPageStayTask");
            }
            if ((mask & 2) != 0) {
                isVisibleToUser = true;
            }

            host.startStayTask(nextFragment, isVisibleToUser);
        }
    }
}
