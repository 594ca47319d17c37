/*
 * Gives a topic two ways: as LiveData of Resource for observers, or as a direct value. The caller
 * picks the BuzzTopic subtype through the generic MODEL.
 */
package com.bytedance.i18n.business.topic.framework;

import androidx.lifecycle.LiveData;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.utils.networkenhance.valueobj.Resource;

public interface TopicDataSource {
    <MODEL extends BuzzTopic> LiveData<Resource<MODEL>> observeTopic();

    <MODEL extends BuzzTopic> MODEL getTopic();
}
