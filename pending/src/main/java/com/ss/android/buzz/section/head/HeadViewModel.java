package com.ss.android.buzz.section.head;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.ss.android.buzz.topic.BuzzTopic;

import java.util.LinkedHashMap;

public final class HeadViewModel extends ap {

    /**
     * LinkedHashMap keeps topics in insertion order. The field is public and not final, so it can
     * be replaced.
     */
    public ae<LinkedHashMap<Long, BuzzTopic>> topicsLiveData = new ae<>();

    public final ae<LinkedHashMap<Long, BuzzTopic>> getTopicsLiveData() {
        return this.topicsLiveData;
    }
}
