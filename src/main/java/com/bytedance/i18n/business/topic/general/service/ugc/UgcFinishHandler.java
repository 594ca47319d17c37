package com.bytedance.i18n.business.topic.general.service.ugc;

import androidx.fragment.app.FragmentActivity;

/**
 * Runs on the topic page when a post started from it is published; getType is the topic type it
 * serves (0 for any type without its own handler).
 */
public interface UgcFinishHandler {
    int getType();

    void handleFinish(FragmentActivity activity, UgcFinishInTopicParams params);
}
