package com.ss.android.buzz.repost.core;

import com.ss.android.buzz.repost.model.RepostModel;

import java.util.List;

/**
 * Receives a loaded list of reposts.
 */
public interface RepostListCallback {

    /**
     * reposts is the whole loaded batch; nothing here fixes whether it may be empty.
     */
    void onRepostsLoaded(List<RepostModel> reposts);
}
