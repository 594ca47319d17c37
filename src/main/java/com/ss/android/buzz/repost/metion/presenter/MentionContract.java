/*
 * Groups the mention screen's interfaces. MentionPresenter adds nothing to MentionActionListener,
 * so a presenter handles load-more, follow and avatar clicks. MentionViewListener receives the
 * loaded data and item-view clicks.
 */
package com.ss.android.buzz.repost.metion.presenter;

import android.view.View;

import com.ss.android.buzz.BuzzUser;

import java.util.List;

public interface MentionContract {

    interface MentionActionListener {
        void onLoadMore();

        void onFollowClick(BuzzUser user);

        void onAvatarClick(View itemView);
    }

    interface MentionPresenter extends MentionActionListener {
    }

    interface MentionViewListener {
        void onDataLoaded(List<?> followingList);

        void onItemViewClick(View itemView);
    }


}
