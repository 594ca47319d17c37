package com.bytedance.i18n.business.topic.general.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.detailaction.DetailActionParams;

public interface TopicGeneralEntry {

    /**
     * 打开话题详情页面。
     */
    void openTopic(FragmentActivity activity, BuzzTopic topic, DetailActionParams fromAction);

    /**
     * 打开话题ugc的页面。
     */
    void startUgc(FragmentActivity activity, int fromType);

    /**
     * 根据type构建话题Fragment。
     */
    Fragment createFragment(int type);

    /**
     * 判断对应tab型话题是否开启。
     */
    boolean isTabEnabled(int type);

    public static final class StartUgcDefaults {
        /**
         * 打开话题ugc的页面。
         */
        public static void startUgc(TopicGeneralEntry receiver, FragmentActivity activity, int fromType, int mask, Object superTarget) {
            // Bit 2 of mask marks fromType as omitted, and it then defaults to 1.
            if ((mask & 2) != 0) {
                fromType = 1;
            }
            // A non-null superTarget is rejected with an exception instead of starting the page.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startUgc");
            } else {
                receiver.startUgc(activity, fromType);
            }
        }
    }
}
