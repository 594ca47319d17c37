/*
 * ViewModel holding live data that maps Long keys to RecommendFollowState values, kept in
 * insertion order by LinkedHashMap.
 */
package com.ss.android.buzz.section.head;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ss.android.buzz.recommend.RecommendFollowState;

import java.util.LinkedHashMap;

public final class HeadViewModel extends ViewModel {

    /**
     * Holds null until a map is set.
     */
    public MutableLiveData<LinkedHashMap<Long, RecommendFollowState>> topicsLiveData = new MutableLiveData<>();

    public final MutableLiveData<LinkedHashMap<Long, RecommendFollowState>> getTopicsLiveData() {
        return this.topicsLiveData;
    }
}
