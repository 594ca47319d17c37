/*
 * Builds and drives the action bar of an article detail screen: a write-comment entry, a comment
 * icon with a count badge, favorite and like toggles, a share button and up to two direct
 * share-channel shortcuts. Construction inflates the layout, wires the comment, favorite, like and
 * first-shortcut clicks to this view, binds the first shortcut and applies the current style.
 * Later bindArticle or updateArticle calls refresh selection states, comment availability and the
 * badge from the article. Clicks go through onClick to a weakly held ToolbarActionListener, and
 * while attached to a window the view listens on the default EventBus to animate the favorite and
 * like icons. The fields style, toolbarType and forcedHidden together decide which buttons stay
 * visible, so the order of setStyle, setToolbarType and setForcedVisibility calls matters.
 */
package com.ss.android.application.article.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.settings.SettingManager;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.NumberFormatter;
import com.ss.android.application.article.article.ShareInfoUtils;
import com.ss.android.application.article.detail.event.DetailEvent;
import com.ss.android.application.article.share.binder.ShareItemViewBinder;
import com.ss.android.application.article.share.base.ShareChannelManager;
import com.ss.android.application.article.share.base.ShareManager;
import com.ss.android.application.article.share.base.ShareSourceInfo;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SimpleAnimationImageView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.uilib.utils.drawable.DrawableUtils;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 文章详情底部Bar
 */
public class DetailToolbarView extends LinearLayout implements View.OnClickListener {

    /**
     * Held weakly so the toolbar does not keep the listener alive; onClick treats a cleared
     * reference the same as no listener at all.
     */
    private WeakReference<ToolbarActionListener> clickCallback;
    /**
     * Last non-null article given to updateArticle; while it is still null, like clicks are
     * ignored and getGroupId returns 0.
     */
    private Article article;
    //写评论入口
    TextView writeCommentView;
    //评论图片
    private SSImageView commentIcon;
    //评论数
    private TextView commentBadge;
    //评论按钮容器
    View actionViewContainer;
    //收藏按钮容器
    public FrameLayout favorContainer;
    //收藏图标
    private SimpleAnimationImageView favorIcon;
    //分享按钮
    private FrameLayout shareContainer;
    //分享项1
    private View shareItemLayout;
    //分享项2
    private View shareItemLayout2;

    /**
     * Like toggle; its selected state follows article.mUserDigg whenever updateArticle runs with
     * updateStates true.
     */
    public SimpleAnimationImageView digImage;
    /**
     * 1 is the light look and any other value the dark look; 2 is dark but also hides the favorite
     * button in applyToolbarStyle and updateActionVisibility.
     */
    private int style = 0;
    /**
     * Becomes true once updateCommentCount is called with true and is never reset here; from then
     * on updateArticle stops overwriting the badge with article.mCommentCount.
     */
    private boolean commentCountShown = false;
    //顶部工具栏不需要展示评论数量,这种情况下一直是隐藏
    //默认0是底部工具栏，1是顶部工具栏
    private int toolbarType;

    /**
     * Built with a null article at field initialization so bindFirstShareItem, which runs from the
     * constructor, can already query share actions; updateArticle replaces it with a source built
     * from the bound article.
     */
    private ShareSourceInfo shareSource = ShareInfoUtils.createShareSource((Article) null, "facebook_story");

    /**
     * Field initializers such as shareSource have already run at this point, because they execute
     * after super() and before this body.
     */
    public DetailToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public DetailToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflates into this LinearLayout itself, so every findViewById below searches the freshly
        // inflated children.
        inflate(getContext(), R.layout.detail_tool_bar_venus, this);
        // Horizontal padding is asymmetric, 16dp on the left and 4dp on the right, while the top
        // and bottom padding from XML are kept.
        int paddingStart = (int) ViewUtils.dpToPx(getContext(), 16);
        int paddingEnd = (int) ViewUtils.dpToPx(getContext(), 4);
        setPadding(paddingStart, getPaddingTop(), paddingEnd, getPaddingBottom());
        // Lets children draw outside their bounds, so the comment icon's overshoot to 1.3x in
        // startCommentAnimation is not cut off.
        setClipChildren(false);

        // A configured hint takes priority; an empty value falls back to the write_comment string.
        // The result is reused whenever the comment entry is enabled or restyled.
        commentHint = SettingManager.getInstance().commentConfig.getCommentHint();
        if (StringUtils.isEmpty(commentHint)) {
            commentHint = getContext().getString(R.string.write_comment);
        }
        writeCommentView = findViewById(R.id.write_comment_layout);
        writeCommentView.setOnClickListener(this);
        commentIcon = findViewById(R.id.action_view_comment);
        commentBadge = findViewById(R.id.action_view_badge);
        actionViewContainer = findViewById(R.id.action_view_container);
        actionViewContainer.setOnClickListener(this);
        favorContainer = findViewById(R.id.action_favor);
        favorIcon = findViewById(R.id.action_favor_icon);
        favorContainer.setOnClickListener(this);
        shareContainer = findViewById(R.id.action_share);
        shareItemLayout = findViewById(R.id.share_item_layout);
        shareItemLayout2 = findViewById(R.id.share_item_layout_2);
        digImage = findViewById(R.id.bottom_dig_img);
        digImage.setOnClickListener(this);
        // The first shortcut is bound before styling; applyToolbarStyle runs last because it sets
        // backgrounds on all containers found above, including the second shortcut that is not
        // bound here.
        bindFirstShareItem();
        applyToolbarStyle();
    }

    //设置点击回调，以弱引用持有
    public void setClickCallback(ToolbarActionListener clickCallback) {
        // Each call replaces the previous reference; passing null makes every click a no-op,
        // because get() then returns null.
        this.clickCallback = new WeakReference<>(clickCallback);
    }

    //设置样式,1是light样式,其他为dark样式,2时隐藏收藏按钮
    public void setStyle(int style) {
        // applyToolbarStyle rewrites the comment entry's text and background, so comment state set
        // by applyCommentState is reapplied only on the next updateArticle call.
        this.style = style;
        applyToolbarStyle();
    }

    /**
     * Filled once in initViews and shown whenever the comment entry is enabled or restyled.
     */
    private String commentHint;

    //绑定第一个分享按钮
    private void bindFirstShareItem() {
        shareItemLayout.setVisibility(VISIBLE);
        shareItemLayout.setOnClickListener(this);
        SSImageView shareItem = shareItemLayout.findViewById(R.id.share_item);

        ShareChannelManager channelManager = ShareManager.getChannelManager();
        // The shortcut takes the first action listed for the current shareSource, or the manager's
        // default action 0 when the list is null or empty.
        List<DetailAction> temp = channelManager.getShareActions(shareSource);
        DetailAction firstAction;
        if (temp != null && temp.size() > 0) {
            firstAction = temp.get(0);
        } else {
            firstAction = channelManager.getDefaultAction(0);
        }

        // The action id is stored under the share_item_layout key, the same key the second
        // shortcut uses, so onClick can read it back from either view and pass it to
        // onShareItemClick.
        shareItemLayout.setTag(R.id.share_item_layout, firstAction.getActionId());

        // Action id 8, or an icon resource id of zero or less, is drawn by the ShareItemViewBinder
        // service; otherwise the icon and background resources are set directly with 8dp padding
        // on each side.
        if (firstAction.getActionId() == 8 || firstAction.getIconResId() <= 0) {
            ServiceLocator.getService(ShareItemViewBinder.class)
                    .bindShareItem(shareItem, firstAction, 8);
        } else {
            int padding = (int) ViewUtils.dpToPx(getContext(), 8);
            shareItem.setPadding(padding, padding, padding, padding);
            shareItem.setImageResource(firstAction.getIconResId());
            shareItem.setBackgroundResource(firstAction.getBackgroundResId());
        }

        // false selects the rounded branch, giving the icon background a 2.5dp corner radius and a
        // square size.
        applyShareItemStyle(false, shareItem);
    }

    //绑定第二个分享按钮
    private void bindSecondShareItem() {
        shareItemLayout2.setVisibility(VISIBLE);
        shareItemLayout2.setOnClickListener(this);
        SSImageView shareItem2 = shareItemLayout2.findViewById(R.id.share_item_2);
        ShareChannelManager channelManager = ShareManager.getChannelManager();
        // Mirrors bindFirstShareItem but takes the second list entry; a list with only one action
        // falls back to default action 1 instead of repeating the first.
        List<DetailAction> temp = channelManager.getShareActions(shareSource);
        DetailAction shareAction;
        if (temp != null && temp.size() > 1) {
            shareAction = temp.get(1);
        } else {
            shareAction = channelManager.getDefaultAction(1);
        }
        shareItemLayout2.setTag(R.id.share_item_layout, shareAction.getActionId());

        if (shareAction.getActionId() == 8 || shareAction.getIconResId() <= 0) {
            ServiceLocator.getService(ShareItemViewBinder.class)
                    .bindShareItem(shareItem2, shareAction, 8);
        } else {
            int padding = (int) ViewUtils.dpToPx(getContext(), 8);
            shareItem2.setPadding(padding, padding, padding, padding);
            shareItem2.setImageResource(shareAction.getIconResId());
            shareItem2.setBackgroundResource(shareAction.getBackgroundResId());
        }

        // Right after styling, the favorite container is hidden; only updateActionVisibility(true)
        // with a style other than 2 shows it again.
        applyShareItemStyle(false, shareItem2);

        //显示第二个分享按钮时隐藏收藏
        ViewUtils.setViewVisibility(favorContainer, GONE);
    }

    //为true时显示第二个分享按钮
    public void setSecondShareItemShown(boolean shown) {
        // false does nothing, so an already shown second shortcut stays visible.
        if (shown) {
            bindSecondShareItem();
        }
    }

    //切换收藏和点赞按钮的显示
    public void updateActionVisibility(boolean visibility) {
        // true shows favorite (hidden instead when style is 2) and hides like; false hides
        // favorite and shows like, so this method never leaves both visible.
        if (visibility) {
            //显示收藏
            if (style == 2) {
                ViewUtils.setViewVisibility(favorContainer, GONE);
            } else {
                ViewUtils.setViewVisibility(favorContainer, VISIBLE);
            }
            //隐藏点赞
            ViewUtils.setViewVisibility(digImage, GONE);
        } else {
            //隐藏收藏
            ViewUtils.setViewVisibility(favorContainer, GONE);
            //显示点赞
            ViewUtils.setViewVisibility(digImage, VISIBLE);
        }
    }

    //调整分享图标的尺寸和圆角
    private void applyShareItemStyle(boolean isContainSelf, SSImageView sView) {
        // width and height start at -1, which is MATCH_PARENT, and keep that value in the
        // isContainSelf branch, so the icon then fills its parent with square corners.
        if (sView == null) {
            return;
        }
        int width = -1;
        int height = -1;
        if (isContainSelf) {
            Drawable drawable = sView.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setCornerRadius(0);
            }
        } else {
            // The rounded branch copies the current layout width into both dimensions, squaring
            // the view: a 40px-wide, 30px-high icon becomes 40x40.
            height = sView.getLayoutParams().width;
            width = sView.getLayoutParams().width;
            Drawable drawable = sView.getBackground();
            if (drawable instanceof GradientDrawable) {
                // The radius is converted from dp, so the rounding looks the same on every screen
                // density.
                final float DEFAULT_CORNER_RADIUS = 2.5f;
                ((GradientDrawable) drawable)
                        .setCornerRadius(ViewUtils.dpToPxFloat(getContext(), DEFAULT_CORNER_RADIUS));
            }
        }
        ViewGroup.LayoutParams params = sView.getLayoutParams();
        params.height = width;
        params.width = height;
        sView.setLayoutParams(params);
    }

    // 重置收藏、点赞、评论数的状态
    public void resetActionStates() {
        // Clears only the visual state; article and commentCountShown are kept, so if
        // commentCountShown is already true a later updateArticle will not bring the badge back.
        favorIcon.setSelected(false);
        digImage.setSelected(false);
        commentBadge.setVisibility(GONE);
    }

    // 绑定文章，并更新按钮态
    public void bindArticle(Article article) {
        // Always passes updateStates true, so favorite and like selection follow the article's
        // mUserRepin and mUserDigg.
        updateArticle(article, true);
    }

    /**
     * 更新工具栏的 UI
     * @param article 文章，为 null 时不处理
     * @param updateStates 标识是否更新工具栏的按钮态，true 为更新
     */
    public void updateArticle(Article article, boolean updateStates) {
        if (article == null) {
            return;
        }
        this.article = article;

        // The share source is rebuilt for this article, but the shortcuts already bound keep their
        // actions; they are not rebound here.
        shareSource = ShareInfoUtils.createShareSource(article, "facebook_story");

        // 更新点击回调
        shareContainer.setOnClickListener(this);

        // 根据 updateStates 更新收藏、点赞按钮的按钮态
        if (updateStates) {
            favorIcon.setSelected(article.mUserRepin);
            digImage.setSelected(article.mUserDigg);
        }

        // 根据文章的评论状态更新评论开关
        if (applyCommentState(article)) {
            return;
        } else {
            // 评论数未被外部更新过时，使用文章自带的评论数
            if (!commentCountShown) {
                // The false flag leaves commentCountShown alone, so the article's own count is
                // used only until an outside caller passes true.
                this.updateCommentCount(article.mCommentCount, false);
            }
        }
    }

    // 更新评论数
    public void updateCommentCount(int commentCount, boolean ignoreCommentCountShown) {
        // Passing true latches commentCountShown, so this caller's count wins over later
        // updateArticle calls.
        if (ignoreCommentCountShown) {
            commentCountShown = true;
        }
        // 顶部工具栏的评论数默认隐藏，因此不需要有显示的操作
        if (commentCount == 0 && toolbarType != 1) {
            // A zero count still makes the comment icon visible on any toolbar type other than 1,
            // while the badge below is hidden; positive counts leave the container's visibility
            // unchanged.
            ViewUtils.setViewVisibility(actionViewContainer, VISIBLE);
        }
        if (commentCount > 0) {
            // Counts above zero are formatted by NumberFormatter and shown; zero or negative
            // counts hide the badge.
            commentBadge.setText(NumberFormatter.formatCount(getContext(), commentCount));
            commentBadge.setVisibility(VISIBLE);
        } else {
            commentBadge.setVisibility(GONE);
        }
    }

    // 更新工具栏评论状态，评论关闭时返回 true
    private boolean applyCommentState(Article article) {
        // A ban takes priority over disabled comments. A banned article keeps its icon visible but
        // disabled, showing the blocked drawable. A disabled article hides the icon entirely, and
        // the unable background is used only outside light style.
        if (article.mBanComment) { // 封禁的文章
            commentIcon.setImageResource(R.drawable.vector_feed_toolbar_comment_block);
            commentBadge.setVisibility(GONE);
            writeCommentView.setText(getResources().getText(R.string.comment_closed));
            actionViewContainer.setEnabled(false);
            writeCommentView.setEnabled(false);
            return true;
        }
        if (article.isCommentDisabled()) { // 禁止评论的文章
            // 隐藏评论按钮
            ViewUtils.setViewVisibility(actionViewContainer, GONE);
            // 如果不是 light 样式
            if (style != 1) {
                writeCommentView.setBackgroundResource(R.drawable.write_comment_bg_unable_venus);
            }
            writeCommentView.setText(getResources().getText(R.string.comment_closed));
            writeCommentView.setEnabled(false);
            return true;
        } else {
            // The open-comments branch restores the style's icon and the commentHint text and
            // re-enables both comment views.
            if (style == 1) {
                commentIcon.setImageResource(R.drawable.vector_ic_comment);
            } else {
                commentIcon.setImageResource(R.drawable.vector_feed_toolbar_comm);
            }
            writeCommentView.setText(commentHint);
            actionViewContainer.setEnabled(true);
            writeCommentView.setEnabled(true);
        }
        return false;
    }

    // 设置分享按钮的点击监听并更新评论数
    public void updateCommentCountAndListen(int commentCount) {
        // Unlike updateCommentCount, this changes neither commentCountShown nor the container's
        // visibility, and it also attaches the share button listener, which initViews does not do.
        shareContainer.setOnClickListener(this);
        if (commentCount > 0) {
            commentBadge.setText(NumberFormatter.formatCount(getContext(), commentCount));
            commentBadge.setVisibility(VISIBLE);
        } else {
            commentBadge.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is resolved first; with no callback set, or with its referent collected,
        // every click is dropped, the share shortcuts included.
        ToolbarActionListener listener;
        if (clickCallback != null) {
            listener = clickCallback.get();
        } else {
            listener = null;
        }
        if (listener == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.action_view_container) {
            listener.onCommentActionClick();
        } else if (id == R.id.write_comment_layout) {
            listener.onWriteCommentClick();
        } else if (id == R.id.action_favor) {//收藏事件
            listener.onFavorClick2("tool_bar");
        } else if (id == R.id.bottom_dig_img) {//赞事件
            // The like icon is animated to the opposite of article.mUserDigg before the listener
            // runs; without a bound article the click is ignored entirely.
            if (article != null) {
                digImage.setSelectedWithAnimation(!article.mUserDigg, true);
                listener.onDigClick2();
            }
        } else if (id == R.id.action_share) {//分享按钮事件
            listener.onShareClick();
        } else if (id == R.id.share_item_layout || id == R.id.share_item_layout_2) {
            // Both shortcuts store their action id under the same key; a missing or non-Integer
            // tag sends nothing.
            Object tag = v.getTag(R.id.share_item_layout);
            if (tag instanceof Integer) {
                listener.onShareItemClick((Integer) tag);
            }
        }
    }

    //设置style样式的背景，样式效果
    public void applyToolbarStyle() {

        // Each call resets colors, icons, hint text and pressable backgrounds for the buttons; the
        // only visibility change it makes is hiding favorite when style is 2.
        AppCompatImageView shareIcon = findViewById(R.id.action_share_icon);
        Resources res;
        //light 模式
        if (style == 1) {
            res = getResources();
            //背景透明
            setBackgroundResource(R.color.transparent);
            shareIcon.setImageResource(R.drawable.vector_share_light);
            //评论文字颜色
            writeCommentView.setTextColor(res.getColor(R.color.C0_test));
            writeCommentView.setText(commentHint);
            writeCommentView.setBackgroundResource(R.drawable.write_comment_bg_light_venus);
            //收藏按钮
            Drawable savedDrawable =
                    DrawableUtils.getDrawable(getContext(), R.drawable.vector_detail_save_light);
            // The saved-icon vector is tinted with the same C0_test color used for the light
            // comment text.
            Drawable notSaveDrawable =
                    DrawableUtils.getTintedDrawable(getContext(), R.drawable.vector_detail_save_saved,
                            res.getColor(R.color.C0_test));
            favorIcon.setImageDrawables(savedDrawable, notSaveDrawable);
            //评论区
            commentIcon.setImageResource(R.drawable.vector_ic_comment);
            //点赞
            digImage.setImageResources(R.drawable.vector_feed_toolbar_like_light, R.drawable.vector_feed_toolbar_like1);
            setActionBackgrounds(false);
        } else {
            //dark 模式
            res = getResources();
            setBackgroundResource(R.color.bg_bottom_toolbar);
            shareIcon.setImageResource(R.drawable.vector_share_dark);

            writeCommentView.setTextColor(res.getColor(R.color.C3_test));
            writeCommentView.setText(commentHint);
            writeCommentView.setBackgroundResource(R.drawable.write_comment_bg_dark_venus);
            favorIcon.setImageResources(R.drawable.vector_detail_save_defau, R.drawable.vector_detail_save_saved);
            commentIcon.setImageResource(R.drawable.vector_feed_toolbar_comm);
            digImage.setImageResources(R.drawable.vector_feed_toolbar_like, R.drawable.vector_feed_toolbar_like1);
            setActionBackgrounds(true);
            // Style 2 takes the dark path and only adds hiding the favorite button.
            if (style == 2) {
                ViewUtils.setViewVisibility(favorContainer, GONE);
            }
        }
    }

    //设置按钮的背景
    private void setActionBackgrounds(Boolean isDarkMode) {
        // true selects bg_pressable and false bg_pressable_black; all six containers get the same
        // drawable, including the second shortcut while it is hidden.
        int bgRes = isDarkMode
                ? R.drawable.bg_pressable
                : R.drawable.bg_pressable_black;

        digImage.setBackgroundResource(bgRes);
        actionViewContainer.setBackgroundResource(bgRes);
        favorContainer.setBackgroundResource(bgRes);
        shareContainer.setBackgroundResource(bgRes);
        shareItemLayout.setBackgroundResource(bgRes);
        shareItemLayout2.setBackgroundResource(bgRes);
    }

    /**
     * 设置工具条样式
     * @param type 0 底部工具条 ,1 顶部工具条 , 2 都不显示,3 显示评论 , 100 显示评论、隐藏收藏和点赞 ,101 显示点赞
     */
    public void setToolbarType(int type) {
        // toolbarType is stored before branching so that updateCommentCount and
        // setForcedVisibility can later keep the comment icon hidden on the top bar (1). Any type
        // outside 0, 1, 2, 3, 100 and 101 is only stored. Type 101 does not touch the toolbar's
        // own visibility, so after type 2 the bar stays gone.
        toolbarType = type;
        if (type == 1) {
            ViewUtils.setViewVisibility(this, VISIBLE);
            ViewUtils.setViewVisibility(writeCommentView, GONE);
            setCommentIconContainerVisible(false);
        } else if (type == 0) {
            ViewUtils.setViewVisibility(this, VISIBLE);
            ViewUtils.setViewVisibility(writeCommentView, VISIBLE);
            setCommentIconContainerVisible(true);
        } else if (type == 2) {
            ViewUtils.setViewVisibility(this, GONE);
        } else if (type == 3) {
            ViewUtils.setViewVisibility(this, VISIBLE);
            favorIcon.clearAnimation();
            ViewUtils.setViewVisibility(favorContainer, GONE);
            setCommentIconContainerVisible(true);
        } else if (type == 100) {
            ViewUtils.setViewVisibility(this, VISIBLE);
            favorIcon.clearAnimation();
            ViewUtils.setViewVisibility(writeCommentView, VISIBLE);
            ViewUtils.setViewVisibility(favorContainer, GONE);
            ViewUtils.setViewVisibility(digImage, GONE);
            setCommentIconContainerVisible(true);
        } else if (type == 101) {
            ViewUtils.setViewVisibility(digImage, VISIBLE);
            ViewUtils.setViewVisibility(favorContainer, GONE);
            setCommentIconContainerVisible(true);
        }
    }

    // 设置评论图标容器是否可见，被强制隐藏时不处理
    public void setCommentIconContainerVisible(boolean isShown) {
        // While forcedHidden is true this method does nothing, so setForcedVisibility(GONE)
        // outranks toolbar types.
        if (forcedHidden) {
            return;
        }
        ViewUtils.setViewVisibility(actionViewContainer, isShown ? VISIBLE : GONE);
    }

    /**
     * Set by setForcedVisibility(GONE); cleared by setForcedVisibility(VISIBLE) and when the
     * margin phase of startCommentAnimation ends.
     */
    boolean forcedHidden;

    public void setForcedVisibility(int visibility) {
        // Only GONE and VISIBLE are handled, so INVISIBLE leaves both the flag and the container
        // unchanged; showing again still keeps the icon hidden when toolbarType is 1.
        if (visibility == GONE) {
            forcedHidden = true;
            ViewUtils.setViewVisibility(actionViewContainer, GONE);
        } else if (visibility == VISIBLE) {
            forcedHidden = false;
            if (toolbarType != 1) {
                ViewUtils.setViewVisibility(actionViewContainer, VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavorClick(FavorEvent event) {
        // ThreadMode.MAIN makes EventBus deliver this on the main thread, so the view can be
        // changed here wherever the event was posted; the icon animates to event.favored.
        favorIcon.setSelectedWithAnimation(event.favored, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigClick(DigEvent event) {
        // Reposts a DetailEvent named like, then animates the icon to the article's current
        // mUserDigg, so a bound article is needed when the event arrives.
        EventBus.getDefault().post(new DetailEvent("like"));
        digImage.setSelectedWithAnimation(article.mUserDigg, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is undone in onDetachedFromWindow, so events
        // reach the toolbar only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    //是否响应点击事件
    @Override
    public void setClickable(boolean clickable) {
        // Passes the flag to the clickable children; the null checks let this run before initViews
        // has assigned them.
        super.setClickable(clickable);
        if (actionViewContainer != null) {
            actionViewContainer.setClickable(clickable);
        }
        if (writeCommentView != null) {
            writeCommentView.setClickable(clickable);
        }
        if (favorContainer != null) {
            favorContainer.setClickable(clickable);
        }
        if (shareContainer != null) {
            shareContainer.setClickable(clickable);
        }
        if (shareItemLayout != null) {
            shareItemLayout.setClickable(clickable);
        }
        if (shareItemLayout2 != null) {
            shareItemLayout2.setClickable(clickable);
        }
    }

    /**
     * Guards startCommentAnimation against overlapping runs; it is reset only when the scale phase
     * ends.
     */
    boolean commentAnimating;

    public void startCommentAnimation() {
        // Does nothing while an animation is running or when the article has no comments; an
        // article must be bound, because its count is read here.
        if (commentAnimating) {
            return;
        } else if (article.mCommentCount <= 0) {
            return;
        }
        commentAnimating = true;
        // The first phase widens the comment entry's right margin from its current value by the
        // comment icon's measured width over 500ms. For example, a margin of 12 with a width of 48
        // reaches 60 at the end.
        final float distanceX = actionViewContainer.getMeasuredWidth();
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) writeCommentView.getLayoutParams();
        final int rightMargin = params.rightMargin;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1); //评论框右边距动画
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float fraction;
            int translation;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                translation = rightMargin + (int) (fraction * distanceX);
                ViewUtils.updateMargins(writeCommentView, -3, -3, translation, -3);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The original margin is restored and the icon is made visible at scale 0, so it
                // takes the freed space and grows in the next phase; clearing forcedHidden lets
                // later visibility calls take effect again.
                ViewUtils.updateMargins(writeCommentView, -3, -3, rightMargin, -3);
                actionViewContainer.setScaleX(0);
                actionViewContainer.setScaleY(0);
                ViewUtils.setViewVisibility(actionViewContainer, VISIBLE);
                forcedHidden = false;
            }
        });
        final ValueAnimator scaleAnimator =
                ValueAnimator.ofFloat(0, 1, 1.3F, 0.9F, 1.1F, 1); //评论按钮显示的动画
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(600);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float scale = 0.0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                actionViewContainer.setScaleX(scale);
                actionViewContainer.setScaleY(scale);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the local guard and the shared AnimationState flag, and records in
                // settings that the comment animation has been shown.
                commentAnimating = false;
                AnimationState.running = false;
                SettingManager.getInstance().commentAnimationShown.setValue(true);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the scale phase only after the margin phase ends, so the icon is
        // already visible at scale 0 before it grows.
        animatorSet.playSequentially(valueAnimator, scaleAnimator);
        animatorSet.start();
    }

    public long getGroupId() {
        // Returns 0 when no article has been bound yet.
        if (article == null) {
            return 0;
        }
        return article.mGroupId;
    }

    // 事件回调
    public interface ToolbarActionListener {

        /**
         * The methods are invoked only from onClick, one per clicked view, and onShareItemClick
         * receives the action id stored on a shortcut. This one fires for the comment icon
         * container.
         */
        void onCommentActionClick();

        /**
         * Fires for the main share button, whose click listener is attached only by updateArticle
         * or updateCommentCountAndListen.
         */
        void onShareClick();
        //收藏点击
        void onFavorClick2(String method);
        //写评论点击
        void onWriteCommentClick();
        //分享项点击
        void onShareItemClick(int actionId);
        //点赞点击
        void onDigClick2();
    }
}
