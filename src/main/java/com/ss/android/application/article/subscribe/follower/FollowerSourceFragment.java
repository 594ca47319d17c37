package com.ss.android.application.article.subscribe.follower;

import com.ss.android.application.article.subscribe.SourceFragment;

/**
 * The followers of the arguments' user.
 */
public class FollowerSourceFragment extends SourceFragment {
    @Override
    protected boolean isFollowerList() {
        return true;
    }
}
