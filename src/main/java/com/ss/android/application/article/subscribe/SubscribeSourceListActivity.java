/*
 * Lists followers or followed sources for a user, a category or a forum. initViews reads the
 * launch extras, picks a title, shows or hides the add button, then chooses a follower or
 * following fragment and passes it the same values as arguments. The add button only tells that
 * fragment to disable following. onCreate separately applies a white status bar unless the status
 * bar service disables light status bars.
 */
package com.ss.android.application.article.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.ui.IStatusBarService;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.article.subscribe.following.FollowingSourceFragment;
import com.ss.android.application.article.subscribe.follower.FollowerSourceFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;

import id.co.quavinia.R;

/**
 * Subscribe sources list
 */

public class SubscribeSourceListActivity extends AbsSlideBackActivity {

    private SourceFragment sourceFragment;
    /**
     * -1 means no category; the value drives both the title choice and the fragment choice.
     */
    private long categoryId = -1;
    private boolean isFollower = false;
    private boolean isFollowing = false;
    /**
     * Stays -1 when the extra is absent and is passed to the fragment unchanged.
     */
    private int anonymousFollowers = -1;
    private long userId;
    private String userName;
    private boolean isMyself;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IStatusBarService statusBarService = ServiceLocator.getService(IStatusBarService.class);
        if (!statusBarService.isLightStatusBarDisabled()) {
            setStatusBarColor(getResources().getColor(R.color.white));
            StatusBarUtils.setupStatusBar(this);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ImageView backBtn = findViewById(R.id.subscribe_sources_back);
        TextView title = findViewById(R.id.subscribe_sources_title);
        ImageView addSourceBtn = findViewById(R.id.subscribe_sources_add);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        boolean showTitleAddBtn = true;
        String titleStr = null;
        String categoryName = null;
        int myFollowingType = 0;
        long forumId = -1;
        int categoryType = 0;
        Intent intent = getIntent();
        // Without an intent every value keeps its default, which yields the following title, a
        // visible add button and the following fragment.
        if (intent != null) {
            isFollower = intent.getBooleanExtra("is_follower", false);
            isFollowing = intent.getBooleanExtra("is_following", false);
            anonymousFollowers = intent.getIntExtra("anonymous_followers", -1);
            categoryId = intent.getLongExtra("category_id", -1);
            userId = intent.getLongExtra("user_id", -1);
            userName = intent.getStringExtra("user_name");
            isMyself = intent.getBooleanExtra("is_myself", false);
            // The title and following type are read only for the user's own list; for anyone else
            // titleStr stays null and is always computed below.
            if (isMyself) {
                titleStr = intent.getStringExtra("title");
                myFollowingType = intent.getIntExtra("my_following_type", 0);
            }
            forumId = intent.getLongExtra("forum_id", -1);
            categoryType = intent.getIntExtra("category_type", 0);
            categoryName = intent.getStringExtra("category_name");
            showTitleAddBtn = intent.getBooleanExtra("show_title_follow_btn", true);
        }
        // A title is computed only when no non-empty title came in, which requires isMyself.
        // Otherwise the supplied title is kept.
        if (TextUtils.isEmpty(titleStr)) {
            // The order decides the title: categoryId 5 with isFollower gives the follower title;
            // categoryId 5 with neither flag gives the category name, or the generic title if it
            // is empty; categoryId -1 with no flags gives the following title.
            boolean noFollow = categoryId < 0 && !isFollowing && !isFollower;
            if (noFollow) {
                titleStr = getResources().getString(R.string.subscribe_following);
            } else if (isFollower) {
                titleStr = getResources().getString(R.string.profile_follower);
            } else if (isFollowing) {
                titleStr = getResources().getString(R.string.subscribe_following);
            } else {
                titleStr = TextUtils.isEmpty(categoryName) ? getResources().getString(R.string.subscribe_source_list_title) : categoryName;
            }
        }
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }

        ViewUtils.setVisibility(addSourceBtn, showTitleAddBtn ? View.VISIBLE : View.GONE);
        addSourceBtn.setOnClickListener(this::onAddClick);
        // For the user's own list, the fragment receives a null name.
        if (isMyself) {
            userName = null;
        }
        // The follower fragment also serves category and forum lists. Ids of 0 or below count as
        // absent, so categoryId 0 without isFollower falls through to the following fragment.
        if (isFollower || categoryId > 0 || forumId > 0) {
            sourceFragment = new FollowerSourceFragment();
        } else {
            sourceFragment = new FollowingSourceFragment();
        }
        Bundle b = new Bundle();
        b.putLong("category_id", categoryId);
        b.putBoolean("is_follower", isFollower);
        b.putBoolean("is_following", isFollowing);
        b.putInt("anonymous_followers", anonymousFollowers);
        b.putLong("user_id", userId);
        b.putString("user_name", userName);
        b.putBoolean("is_myself", isMyself);
        b.putLong("forum_id", forumId);
        // This stays 0 unless the list is the user's own.
        b.putInt("my_following_type", myFollowingType);
        b.putInt("category_type", categoryType);
        sourceFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.subscribe_sources_fragment_container, sourceFragment)
                .commit();
    }

    /**
     * sourceFragment is assigned in initViews right after this listener is registered, so it
     * exists before any click.
     */
    private void onAddClick(View view) {
        sourceFragment.setFollowEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.subscribe_source_list_activity;
    }

}
