/*
 * Receives the hashtag entity a user tapped in the search page's hashtag list.
 */
package com.ss.android.application.app.search.view.hashtag;

import com.ss.android.application.app.opinions.hashtag.entity.HashtagEntity;

public interface HashtagClickListener {
    void onHashtagClick(HashtagEntity hashtagEntity);
}
