package com.ss.android.application.article.subscribe.following;

import com.ss.android.application.article.subscribe.SourceFragment;

/**
 * The users the arguments' user follows.
 */
public class FollowingSourceFragment extends SourceFragment {
    @Override
    protected boolean isFollowerList() {
        return false;
    }
}
