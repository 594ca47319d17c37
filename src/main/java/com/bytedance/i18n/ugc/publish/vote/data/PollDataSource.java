/*
 * Declares what poll editing reads: observable poll contents and poll config, a maximum poll
 * count, and whether polls are enabled.
 */
package com.bytedance.i18n.ugc.publish.vote.data;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.ugc.publish.bean.PollConfigBean;
import com.bytedance.i18n.ugc.publish.bean.PollContentBean;

import java.util.List;

public interface PollDataSource {
    LiveData<List<PollContentBean>> getPollContentsLiveData();

    LiveData<PollConfigBean> getPollConfigLiveData();

    int getMaxPollCount();

    boolean isPollEnabled();
}
