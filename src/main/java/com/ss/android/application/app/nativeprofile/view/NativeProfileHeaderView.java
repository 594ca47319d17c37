/*
 * Builds a profile header by inflating its whole layout into itself and caching the child views it
 * needs, such as the avatar, name, three HeaderDynamicItem counters, the follow and edit buttons,
 * an auth info area and a description area. Construction only finds and lightly configures these
 * children; no text, image or click handling is set here. Callers drive the follow button, its
 * group, the arrow, the report button and the recommendation stub through the getters.
 */
package com.ss.android.application.app.nativeprofile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.android.application.app.nativeprofile.follow.FollowButton;
import com.ss.android.uilib.base.AutoCollapseTextView;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.ShiningView;
import com.ss.android.uilib.utils.ViewUtils;

import id.co.quavinia.R;

public class NativeProfileHeaderView extends RelativeLayout {

    //normal data area
    private SSImageView avatarView;
    private SSTextView nameText;
    private HeaderDynamicItem postItem;
    //关注
    private HeaderDynamicItem followingItem;
    //粉丝
    private HeaderDynamicItem followerItem;
    private ViewGroup followBtnGroup;
    private FollowButton followBtn;
    private CircularProgressView loadingProgressView;
    private TextView editBtn;
    private ShiningView shiningView;

    //Auth info area
    private FrameLayout authInfoLayout;
    private SSTextView authInfoText;
    private SSImageView authInfoIcon;

    // Description area
    private FrameLayout descriptionLayout;
    private AutoCollapseTextView descriptionText;
    private SSImageView reportBtn;


    private ViewStub recommendLayoutStub;

    private SSImageView followArrow;
    private View followArrowLayout;

    /**
     * Alias of getFollowBtnGroupView that returns the same group typed as a plain View.
     */
    public View getFollowBtnGroup() {
        return getFollowBtnGroupView();
    }

    /**
     * The only constructor; it looks up the children at once, so the child fields are set before
     * any getter can be called.
     */
    public NativeProfileHeaderView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.native_profile_header_normal, this, true);

        avatarView = (SSImageView) findViewById(R.id.profile_avatar);
        nameText = (SSTextView) findViewById(R.id.profile_name);
        postItem = (HeaderDynamicItem) findViewById(R.id.profile_post_item);
        followingItem = (HeaderDynamicItem) findViewById(R.id.profile_following_item);
        followerItem = (HeaderDynamicItem) findViewById(R.id.profile_follower_item);
        followBtnGroup = (ViewGroup) findViewById(R.id.follow_btn_group);
        followBtn = (FollowButton) findViewById(R.id.profile_follow_btn);
        // Colours are passed as resource ids, not as resolved colour values.
        followBtn.setColors(R.color.C3_test, R.color.C0_test);
        loadingProgressView = (CircularProgressView) findViewById(R.id.loading_progress_view);
        // The spinner is looked up first and then handed to the follow button, which controls it
        // from then on.
        followBtn.setProgressView(loadingProgressView);
        followArrow = (SSImageView) findViewById(R.id.follow_arrow);
        followArrowLayout = findViewById(R.id.follow_arrow_layout);
        editBtn = (TextView) findViewById(R.id.profile_edit_btn);
        shiningView = (ShiningView) findViewById(R.id.shining_view);
        // Kept as an unexpanded ViewStub; callers inflate the recommendation area when needed
        // through the getter.
        recommendLayoutStub = findViewById(R.id.recommend_user_layout_stub);

        authInfoLayout = findViewById(R.id.profile_auth_info_layout);
        authInfoText = findViewById(R.id.profile_auth_info_text);
        authInfoIcon = findViewById(R.id.profile_auth_info_icon);

        descriptionLayout = findViewById(R.id.profile_description_layout);
        descriptionText = findViewById(R.id.profile_description);
        // The collapsible description starts limited to two lines.
        descriptionText.setMaxLines(2);
        reportBtn = findViewById(R.id.profile_report_btn);
    }

    /**
     * Only the button itself changes; its group and the arrow keep their visibility. GONE rather
     * than INVISIBLE, so the hidden button frees its space.
     */
    public void setFollowVisibility(boolean isVisible){
        ViewUtils.setViewVisibility(followBtn, isVisible ? View.VISIBLE : View.GONE);
    }

    public SSImageView getFollowArrowView() {
        return followArrow;
    }

    public FollowButton getFollowBtn() {
        return followBtn;
    }

    public ViewGroup getFollowBtnGroupView() {
        return followBtnGroup;
    }

    public ViewStub getRecommendWrapperLayoutViewStub() {
        return recommendLayoutStub;
    }

    public SSImageView getReportBtn() {
        return reportBtn;
    }

    /**
     * Returns this header itself, for callers that only take a plain View.
     */
    public View getView() {
        return this;
    }
}
