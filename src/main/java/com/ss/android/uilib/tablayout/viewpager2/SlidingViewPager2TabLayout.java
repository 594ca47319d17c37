/*
 * Draws a horizontally scrolling row of tab titles whose selection colours, scroll position and
 * indicator follow a ViewPager2 page by page. setViewPager registers a page callback and builds
 * one tab view per title via populateTabs. Titles come from the titles list or, failing that, from
 * the pager adapter. During swipes, onPageScrolled stores currentTab and positionOffset, and these
 * drive both scrollToCurrentTab and onDraw. Both call calculateIndicatorRect to place the
 * indicator between the current and next tab. Message tips sit on individual tabs and are deferred
 * until first window focus when a tab has not been laid out yet.
 */
package com.ss.android.uilib.tablayout.viewpager2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.uilib.animator.CustomInterpolator;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.indicator.Checks;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.uilib.tablayout.listener.ContextHolder;
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener;
import com.ss.android.uilib.tablayout.tip.TabTipHelper;
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView;
import id.co.quavinia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlidingViewPager2TabLayout extends HorizontalScrollView {
    /**
     * Direction values are written by scrollToCurrentTab from the sign of the indicator's
     * horizontal movement. The value 0 is also restored when the pager goes idle.
     */
    public static final int SCROLL_DIRECTION_LEFT = 1;
    public static final int SCROLL_DIRECTION_RIGHT = 2;
    public static final int SCROLL_DIRECTION_SCROLLING = 0;
    /**
     * Bold modes read by applyTextBold: 0 bolds no title, 1 bolds only the selected title, 2 bolds
     * every title.
     */
    private static final int TEXT_BOLD_NONE = 0;
    private static final int TEXT_BOLD_SELECT = 1;
    private static final int TEXT_BOLD_WHEN_SELECT = 2;
    public float dividerPadding;
    public float dividerWidth;
    /**
     * Gradient end colour paired with startIndicatorColor in getLinearGradientColors. Both are
     * replaced by initAttributes, so these initial values matter only before attributes are read.
     */
    public int endIndicatorColor = Color.parseColor("#FFA234");
    public float indicatorCornerRadius;
    public float indicatorHeight;
    /**
     * Supplies getLeftEdge and getRightEdge fractions for a given positionOffset. The indicator's
     * left and right edges can therefore move toward the next tab at different rates.
     */
    public Checks indicatorInterpolator;
    public float indicatorMarginBottom;
    public float indicatorMarginLeft;
    public float indicatorMarginRight;
    public float indicatorMarginTop;
    public int indicatorStyle = STYLE_NORMAL;
    public float indicatorWidth;
    /**
     * Last scroll target passed to scrollToX. scrollToCurrentTab compares against it so an
     * unchanged target does not trigger another scrollTo.
     */
    public int lastScrollX;
    public OnTabSelectListener tabSelectListener;
    public Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float underlineHeight;
    public ViewPager2 viewPager;
    /**
     * One-shot flag: pending message tips are flushed only on the first gain of window focus for
     * this view.
     */
    public boolean windowFocusHandled = false;
    public int indicatorGravity;
    public boolean indicatorWidthEqualTitle;
    public int textBold;
    public float tabPadding;
    public boolean tabsFixedWidth = false;
    /**
     * During a swipe this is the left-hand page reported by onPageScrolled. Together with
     * positionOffset in the range 0 to 1, it places the indicator between tab currentTab and tab
     * currentTab + 1.
     */
    public int currentTab;
    public LinearLayout tabContainer;
    public int tabCount;
    public float indicatorOffset;
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both fields are written before anything else in this callback. scrollToCurrentTab
            // and the invalidate-triggered onDraw read them to interpolate the indicator.
            currentTab = position;
            SlidingViewPager2TabLayout.this.positionOffset = positionOffset;

            if (contextHolder != null) {
                contextHolder.onTabChangeProgress(position, positionOffset);
            }
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Clearing the direction on idle keeps a stale left or right value from persisting
            // after the swipe settles.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                scrollDirection = SCROLL_DIRECTION_SCROLLING;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only restyles title colours and bold. Scrolling and indicator placement come from
            // onPageScrolled.
            updateTabSelection(position);
        }
    };
    public float positionOffset;
    public int scrollDirection = SCROLL_DIRECTION_SCROLLING;
    /**
     * Holds the indicator span in tab-container coordinates after calculateIndicatorRect.
     * drawGradientIndicator later overwrites it with the padded, margin-adjusted rectangle it
     * actually draws.
     */
    public RectF indicatorRect = new RectF();
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only left and right are used: the interpolated span of the tab under the indicator.
     * scrollToCurrentTab uses half its width to centre the strip.
     */
    public Rect tabRect = new Rect();
    public Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path trianglePath = new Path();
    public int indicatorColor;
    public int startIndicatorColor = Color.parseColor("#FF8000");
    /**
     * Extra horizontal space added to the first and last tab in place of one tabPadding. It is
     * also reused as the width of a short message tip.
     */
    public int tabEdgePadding = (int) DimenUtils.dpToPx(GlobalState.appContext, 16); //fill_parent模式，首尾两个tab额外填充
    public float tabWidth;
    public float textSize;
    public int textSelectColor;
    public int textUnselectColor;
    public boolean textAllCaps;
    public boolean tabSpaceEqual;
    public int underlineColor;
    public int dividerColor;
    public int underlineGravity;
    /**
     * When non-null, this list takes priority over the pager adapter in both getTitleCount and
     * getTabTitle.
     */
    public List<String> titles;
    public ArrayList<Integer> tabIndexes = new ArrayList<>();

    public boolean snapOnTabClick;

    public int layoutHeight;
    public boolean operationEnabled = true;
    /**
     * Tips requested while their tab still had zero width, keyed by tab position. A later request
     * for the same position replaces the earlier text.
     */
    public Map<Integer, String> pendingMsgTips = null;
    public ContextHolder contextHolder = null;
    /**
     * Shared paint whose text size and fake-bold flag are reset before each measurement. Callers
     * must set them first rather than rely on a previous state.
     */
    public Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Context context;

    public SlidingViewPager2TabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingViewPager2TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 块状背景的指示器样式
     */
    public static final int STYLE_BLOCK = 2;
    /**
     * 三角形的指示器样式
     */
    public static final int STYLE_TRIANGLE = 1;
    /**
     * 正常滚动时的指示器样式
     */
    public static final int STYLE_NORMAL = 0;
    public SlidingViewPager2TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill-viewport stretches the container when tabs are narrower than the view. Drawing must
        // be enabled for onDraw to paint dividers and the indicator. Disabling clipping lets tips
        // and the indicator extend past child bounds.
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;

        initAttributes(context, attrs);

        /*
         * layout_height 为具体数值时记录下来
         */
        if (attrs != null) {
            // The raw attribute reads "-1" for MATCH_PARENT and "-2" for WRAP_CONTENT. Only an
            // explicit dimension is resolved to pixels and kept in layoutHeight.
            String heightVal = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
            boolean isMatchOrWrap = "-1".equals(heightVal) || "-2".equals(heightVal);
            if (!isMatchOrWrap) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
                layoutHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                a.recycle();
            }
        }
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Values below are read by position in this array: index 14 is tl_indicator_style, 3 is
        // tl_indicator_color, and so on. Inserting or reordering an attribute shifts every index
        // that follows.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width,
                R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_end_color,
                R.attr.tl_indicator_gravity, R.attr.tl_indicator_height, R.attr.tl_indicator_interpolator,
                R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right,
                R.attr.tl_indicator_margin_top, R.attr.tl_indicator_start_color, R.attr.tl_indicator_style,
                R.attr.tl_indicator_width, R.attr.tl_indicator_width_equal_title, R.attr.tl_tab_padding,
                R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps,
                R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textUnselectColor,
                R.attr.tl_textsize, R.attr.tl_underline_color, R.attr.tl_underline_gravity,
                R.attr.tl_underline_height, R.attr.tl_tabsFixedWidth});

        // Style is read first because the defaults of the colour, height, width, corner radius and
        // vertical margins depend on it.
        indicatorStyle = ta.getInt(14, STYLE_NORMAL);
        indicatorColor = ta.getColor(3,
                Color.parseColor(indicatorStyle == STYLE_BLOCK ? "#4B6A87" : "#ffffff"));

        startIndicatorColor = ta.getColor(13, Color.parseColor("#FF8000"));
        endIndicatorColor = ta.getColor(5, Color.parseColor("#FFA234"));
        // Default heights are 4 dp for the triangle and 2 dp for the normal line. For the block
        // style, -1 dp stays negative and onDraw resolves it to the view height minus top and
        // bottom margins.
        indicatorHeight = ta.getDimension(7,
                dpToPx(indicatorStyle == STYLE_TRIANGLE ? 4 : (indicatorStyle == STYLE_BLOCK ? -1 : 2)));
        // A negative default width means the indicator follows the tab width. The triangle style
        // instead defaults to a fixed 10 dp base.
        indicatorWidth = ta.getDimension(15,
                dpToPx(indicatorStyle == STYLE_TRIANGLE ? 10 : -1));
        // For the block style a negative radius is later clamped by onDraw to half the indicator
        // height, producing fully rounded ends.
        indicatorCornerRadius = ta.getDimension(4,
                dpToPx(indicatorStyle == STYLE_BLOCK ? -1 : 0));
        indicatorMarginLeft = ta.getDimension(10,
                dpToPx(0));
        indicatorMarginTop = ta.getDimension(12,
                dpToPx(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorMarginRight = ta.getDimension(11,
                dpToPx(0));
        indicatorMarginBottom = ta.getDimension(9,
                dpToPx(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorGravity = ta.getInt(6, Gravity.BOTTOM);
        indicatorWidthEqualTitle = ta.getBoolean(16, false);
        indicatorInterpolator = Checks.fromType(ta.getInt(8, 1));

        underlineColor = ta.getColor(25, Color.parseColor("#ffffff"));
        underlineHeight = ta.getDimension(27, dpToPx(0));
        underlineGravity = ta.getInt(26, Gravity.BOTTOM);

        dividerColor = ta.getColor(0, Color.parseColor("#ffffff"));
        dividerWidth = ta.getDimension(2, dpToPx(0));
        dividerPadding = ta.getDimension(1, dpToPx(12));

        textSize = ta.getDimension(24, dpToPx(16));
        textSelectColor = ta.getColor(22, Color.parseColor("#ffffff"));
        textUnselectColor = ta.getColor(23, Color.parseColor("#AAffffff"));
        textBold = ta.getInt(21, TEXT_BOLD_NONE);
        textAllCaps = ta.getBoolean(20, false);

        tabSpaceEqual = ta.getBoolean(18, false);
        // A negative tabWidth means each tab is sized from its measured title. Padding then
        // defaults to 20 dp, but to 0 when tabs share space equally or have a fixed width.
        tabWidth = ta.getDimension(19, dpToPx(-1));
        tabPadding = ta.getDimension(17, (tabSpaceEqual || tabWidth > 0) ? dpToPx(0) : dpToPx(20));

        tabsFixedWidth = ta.getBoolean(28, false);

        ta.recycle();
    }

    /**
     * Sets the title, routes clicks to onTabClick and computes the measured width passed to
     * setTabLayoutParams. bindTabView must run after tabCount is set, because it uses tabCount to
     * detect the last tab.
     */
    public void bindTabView(int position, String title, View tabView) {
        TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
        if (tv_tab_title != null) {
            if (title != null)
                tv_tab_title.setText(title);
            tv_tab_title.setSingleLine(true);
        }
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(v);
            }
        });
        if (tv_tab_title != null) {
            measurePaint.setTextSize(textSize);
            // Fake bold is applied to the measuring paint whenever any bold mode is on, so the
            // measured width matches bold-rendered text.
            measurePaint.setFakeBoldText(textBold != TEXT_BOLD_NONE ? true : false);
            // Edge tabs use one tabPadding plus tabEdgePadding, middle tabs use two tabPadding.
            // Example: title 40 px, tabPadding 20 px, tabEdgePadding 32 px gives 92 px at either
            // end and 80 px in the middle.
            if (position == 0 || position == tabCount - 1) {
                setTabLayoutParams((int) (measurePaint.measureText(title) + tabPadding + tabEdgePadding), tabView);
            } else {
                setTabLayoutParams((int) (measurePaint.measureText(title) + tabPadding * 2), tabView);
            }
        } else {
            setTabLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabView);
        }
    }

    /**
     * Picks layout params from the measured width. Without tabsFixedWidth, a positive tabWidth
     * wins, then equal spacing uses weight 1 on top of the measured width, else the measured width
     * alone.
     */
    public void setTabLayoutParams(int width, View tabView) {
        LinearLayout.LayoutParams lp;
        if (!tabsFixedWidth) {
            lp = tabWidth > 0 ?
                    new LinearLayout.LayoutParams((int) tabWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                    : (tabSpaceEqual ? new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 1f) :
                    new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With tabsFixedWidth, titles that fit on screen share it by weight. They start from
            // width 0 when every title fits an equal share, giving exactly equal tabs, else from
            // their measured widths. Titles that overflow fall back to tabWidth or the measured
            // width and scroll.
            if (isTitlesWithinScreen()) {
                lp = isTabWidthFitting() ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f) : new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = tabWidth > 0 ? new LinearLayout.LayoutParams((int) tabWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
        tabView.setLayoutParams(lp);
    }

    public void scrollToX(int x, int y) {
        // Scrolls horizontally only; the vertical scroll position is always set to 0.
        scrollTo(x, 0);
    }

    /**
     * Applies the selected colour and bold style to the tab at position and the unselected style
     * to all others. A position outside 0..tabCount-1 leaves every tab unselected.
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabCount; ++i) {
            View tabView = tabContainer.getChildAt(i);
            final boolean isSelect = (i == position);
            TextView tabView_tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
            if (tabView_tv_tab_title != null) {
                tabView_tv_tab_title.setTextColor(isSelect ? textSelectColor : textUnselectColor);
                applyTextBold(tabView_tv_tab_title, isSelect);
            }
        }
    }

    /**
     * Positions outside 0..tabCount-1, or tabs without a tip view, are ignored. Clipping is turned
     * off on the tab so the tip can overhang its bounds.
     */
    public void showMsgTip(int position, String text) {
        if (position >= 0 && position < tabCount) {
            View tabView = tabContainer.getChildAt(position);
            SSTextView rtv_msg_tip = tabView.findViewById(R.id.rtv_msg_tip);
            if (rtv_msg_tip != null) {
                if (tabView instanceof ViewGroup) {
                    ((ViewGroup) tabView).setClipChildren(false);
                }
                // A tab with zero width has not been laid out, so the margin in layoutMsgTip
                // cannot be computed yet. The request is parked and replayed from
                // onWindowFocusChanged.
                if ((tabView.getRight() - tabView.getLeft()) == 0) {
                    //存为pendingTip，需要在onWindowFocusChanged里处理
                    if (pendingMsgTips == null) {
                        pendingMsgTips = new HashMap<>();
                    }
                    pendingMsgTips.put(position, text);
                    return;
                }

                // A tip already showing is left as it is; a new text for the same tab does not
                // replace it.
                if (rtv_msg_tip.getVisibility() == VISIBLE) {
                    return;
                }
                // Non-empty all-digit text is shown as a count, other text as a label, and empty
                // or null text as a dot with the dot background.
                if (!TextUtils.isEmpty(text)) {
                    rtv_msg_tip.setBackgroundResource(R.drawable.msg_tip_count_bg);
                    if (TextUtils.isDigitsOnly(text)) {
                        TabTipHelper.setTipCount(rtv_msg_tip, Integer.parseInt(text), false);
                    } else {
                        TabTipHelper.setTipText(rtv_msg_tip, text);
                    }
                } else {
                    rtv_msg_tip.setBackgroundResource(R.drawable.msg_tip_dot_bg);
                    TabTipHelper.setTipText(rtv_msg_tip, text);
                }
                layoutMsgTip(tabView, rtv_msg_tip, text, position);
            }
        }
    }

    /**
     * Maps the clicked view back to its index. Selecting a different page notifies onTabSelect,
     * and clicking the current page notifies onTabReselect.
     */
    public void onTabClick(View v) {
        int position = tabContainer.indexOfChild(v);
        if (position != -1) {
            if (viewPager.getCurrentItem() != position) {
                // With snapOnTabClick the pager jumps without smooth scrolling; otherwise it
                // animates through the pages in between.
                if (snapOnTabClick) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(position);
                }
            } else {
                if (tabSelectListener != null) {
                    tabSelectListener.onTabReselect(position);
                }
            }
        }
    }

    /**
     * Only restyles the titles. The pager item, currentTab and indicator are unchanged.
     */
    public void selectFirstTab() {
        updateTabSelection(0);
    }

    private int[] getLinearGradientColors() {
        return new int[]{startIndicatorColor, endIndicatorColor};
    }

    /**
     * Title count comes from the titles list when set, else from the pager adapter's item count.
     * It is 0 when neither exists.
     */
    private int getTitleCount() {
        int itemCount = 0;
        if (titles != null) {
            itemCount = titles.size();
        } else {
            if (viewPager != null) {
                final RecyclerView.Adapter adapter = viewPager.getAdapter();
                itemCount = adapter == null ? 0 : adapter.getItemCount();
            }
        }
        return itemCount;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    /**
     * 按屏幕宽度均分时，每个tab的标题加padding是否都放得下
     *
     * @return true 放得下, false 至少一个放不下
     */
    private boolean isTabWidthFitting() {
        // Each title must fit an equal share of the screen width. Example: screen 1080 px and 4
        // titles gives 270 px each, so a middle title of 240 px with tabPadding 20 px needs 280 px
        // and the method returns false.
        int titleCount = getTitleCount();
        if (titleCount <= 0) return false;
        for (int i = 0; i < titleCount; i++) {
            float padding = tabPadding * 2;
            if (i == 0 || i == titleCount - 1) {
                padding = tabPadding + tabEdgePadding;
            }
            if (measureTextWidth(getTabTitle(i), textSize) + padding
                    > (float) DimenUtils.getScreenWidth(GlobalState.appContext) / titleCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * 所有标题加上左右padding的总宽度是否不超过屏幕宽度
     *
     * @return true or false
     */
    private boolean isTitlesWithinScreen() {
        // Sums the measured title widths and adds two tabPadding per title, ignoring
        // tabEdgePadding. Example: three titles totalling 600 px with tabPadding 40 px give 840
        // px, which fits a 1080 px screen.
        int titleCount = getTitleCount();
        if (titleCount <= 0) return false;
        float totalLength = 0;
        for (int i = 0; i < titleCount; i++) {
            totalLength += measureTextWidth(getTabTitle(i), textSize);
        }
        return (totalLength + 2 * titleCount * tabPadding) <= (float) DimenUtils.getScreenWidth(GlobalState.appContext);
    }

    /**
     * 最后一个tab的宽度减去其文字宽度
     */
    public int getTitleLength() {
        // Measures with a fresh Paint at the title view's own text size, not textSize. Example:
        // last tab 150 px wide with a 90 px title returns 60. tabCount must be at least 1.
        int lastIndex = tabCount - 1;
        View tabView = tabContainer.getChildAt(lastIndex);
        TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
        if (tv_tab_title != null) {
            Paint measurePaint = new Paint();
            measurePaint.setTextSize(tv_tab_title.getTextSize());
            int titleLength = (int) (tabView.getWidth() - measurePaint.measureText(tv_tab_title.getText().toString()));
            return titleLength;
        }
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A child from XML must be a LinearLayout. A layout created in code gets its container
        // in populateTabs instead.
        if (getChildCount() == 0) {
            tabContainer = new LinearLayout(getContext());
            addView(tabContainer);
        } else {
            tabContainer = (LinearLayout) getChildAt(0);
        }

        // Clipping is turned off on the container so children such as tips can draw outside their
        // tab bounds.
        tabContainer.setClipChildren(false);
    }

    /**
     * Scrolls so the interpolated tab span is centred in the view. Example: tab left 300, width
     * 100, offset 0, view width 1080 and no padding gives 300 - 540 + 50 = -190.
     * HorizontalScrollView clamps that to its scroll range, here 0.
     */
    public void scrollToCurrentTab() {
        if (tabCount <= 0) {
            return;
        }
        View currentTabView = tabContainer.getChildAt(currentTab);
        if (currentTabView == null) return;

        // Fraction of the current tab's width already swiped toward the next page. For example,
        // positionOffset 0.5 on a 100 px tab adds 50 px.
        int offset = (int) (positionOffset * currentTabView.getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset;
        float oldLeft = indicatorRect.left;
        if (currentTab >= 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            // calculateIndicatorRect must run here before tabRect is read, since it refreshes
            // tabRect for the current swipe position.
            calculateIndicatorRect();
            newScrollX += ((tabRect.right - tabRect.left) / 2);
        }
        // oldLeft was captured before the recalculation, so comparing against it gives the
        // indicator's movement since the previous call.
        if (indicatorRect.left - oldLeft > 0) {
            scrollDirection = SCROLL_DIRECTION_RIGHT;
        } else if (indicatorRect.left - oldLeft < 0) {
            scrollDirection = SCROLL_DIRECTION_LEFT;
        } else {
            scrollDirection = SCROLL_DIRECTION_SCROLLING;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollToX(newScrollX, 0);
        }
    }

    /**
     * Reapplies colour, size, edge padding, caps and bold to every bound tab. Layout params are
     * set only in bindTabView, so width-related setters take full effect on the next populateTabs.
     */
    public void updateTabStyles() {
        boolean alwaysBold;
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
            if (tv_tab_title != null) {
                tv_tab_title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Edge padding is put on the title itself only when fixed-width tabs overflow the
                // screen. In that case the first and last tabs scroll with tabEdgePadding on their
                // outer side.
                if (!isTitlesWithinScreen() && tabsFixedWidth) {
                    if (i == 0) {
                        tv_tab_title.setPadding(tabEdgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        tv_tab_title.setPadding((int) tabPadding, 0, tabEdgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    // Uppercases the text currently shown in the view.
                    tv_tab_title.setText(tv_tab_title.getText().toString().toUpperCase());
                }
                alwaysBold = i == currentTab;
                applyTextBold(tv_tab_title, alwaysBold);
            }
        }
    }

    /**
     * Computes tabRect and indicatorRect for currentTab plus positionOffset. On the last tab there
     * is no next tab, so the spans stay on the current tab.
     */
    private void calculateIndicatorRect() {
        View currentTabView = tabContainer.getChildAt(currentTab);
        if (currentTabView == null) return;

        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();

        //for indicatorWidthEqualTitle
        if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
            TextView tab_title = currentTabView.findViewById(R.id.tv_tab_title);
            measurePaint.setTextSize(textSize);
            // Inset on each side so a normal-style indicator matches the title width, capped at
            // 110 dp. Example: a 100 px tab with a 60 px title gives an inset of 20 px.
            indicatorOffset = (right - left - (Math.min(measurePaint.measureText(tab_title.getText().toString())
                    , dpToPx(110)))) / 2;
        }

        float nextTabLeft = 0f;
        float nextTabRight = 0f;
        // Edge fractions from the interpolator. Each edge moves from the current tab's edge toward
        // the matching edge of the next tab by its own fraction.
        float l = indicatorInterpolator.getLeftEdge(positionOffset);
        float r = indicatorInterpolator.getRightEdge(positionOffset);

        if (currentTab < tabCount - 1) {
            View nextTabView = tabContainer.getChildAt(currentTab + 1);
            nextTabLeft = nextTabView.getLeft();
            nextTabRight = nextTabView.getRight();

            // Example: current tab 0..100, next tab 100..250, l = r = 0.5 gives left 50 and right
            // 175.
            left = left + (nextTabLeft - left) * l;
            right = right + (nextTabRight - right) * r;

            //for indicatorWidthEqualTitle
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                TextView next_tab_title = nextTabView.findViewById(R.id.tv_tab_title);
                measurePaint.setTextSize(textSize);
                float nextIndicatorOffset = (nextTabRight - nextTabLeft - (Math.min(measurePaint.measureText(next_tab_title.getText().toString())
                        , dpToPx(110)))) / 2;
                // The inset is blended linearly by positionOffset, so the indicator narrows or
                // widens smoothly to the next title's width.
                indicatorOffset = indicatorOffset + positionOffset * (nextIndicatorOffset - indicatorOffset);
            }
        }

        tabRect.left = (int) left;
        tabRect.right = (int) right;

        // indicatorWidth<0 时指示器跟随tab宽度
        if (indicatorWidth < 0) {
            indicatorRect.left = left;
            indicatorRect.right = right;

            //for indicatorWidthEqualTitle
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                // Example: span 0..100 with an inset of 20 gives 19..79. Both edges are shifted 1
                // px left.
                indicatorRect.left = left + indicatorOffset - 1;
                indicatorRect.right = right - indicatorOffset - 1;
            }
        } else {
            // A fixed-width indicator is centred in the current tab and slides by the distance
            // between tab centres. Example: width 20 in a 100 px tab gives 40..60. With a 150 px
            // next tab and l = 0.5 it shifts by 0.5 × (50 + 75) = 62.5.
            float indicatorLeft = currentTabView.getLeft() + (currentTabView.getWidth() - indicatorWidth) / 2;
            float indicatorRight = indicatorLeft + indicatorWidth;

            if (currentTab < tabCount - 1) {
                View nextTabView = tabContainer.getChildAt(currentTab + 1);
                indicatorLeft += (l) * (currentTabView.getWidth() / 2 + nextTabView.getWidth() / 2);
                indicatorRight += (r) * (currentTabView.getWidth() / 2 + nextTabView.getWidth() / 2);
            }

            indicatorRect.left = indicatorLeft;
            indicatorRect.right = indicatorRight;
        }
    }

    /**
     * Clears pending tips and reconciles the container with the current title count. Existing tab
     * views are reused, missing ones created and surplus ones removed from the end. Every tab is
     * then rebound and restyled.
     */
    public void populateTabs() {
        pendingMsgTips = null;

        if (tabContainer == null) {
            tabContainer = new LinearLayout(getContext());
            addView(tabContainer);
            tabContainer.setClipChildren(false);
        }

        int oldCount = tabContainer.getChildCount(); // 上次保存的数量
        tabCount = getTitleCount();

        // New tab views are appended only for positions beyond those already present, so reused
        // views keep any state set on them earlier.
        for (int i = oldCount; i < tabCount; ++i) {
            BuzzFeedTabView tabView = BuzzFeedTabView.create(context);
            tabContainer.addView(tabView, i);
        }
        if (oldCount > tabCount) { // 如果当前的旧数据比新数据多，则舍弃旧数据
            tabContainer.removeViews(tabCount, oldCount - tabCount);
        }
        for (int i = 0; i < tabCount; ++i) {
            View tabView = tabContainer.getChildAt(i);
            bindTabView(i, getTabTitle(i), tabView);
        }
        // Runs after all tabs are bound, since updateTabStyles reads tabCount children.
        updateTabStyles();
    }

    public void setOnTabChangeProgressListener(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // The field is set immediately, and the pager then smooth-scrolls. The page callback later
        // overwrites currentTab as the scroll progresses.
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public float getDividerPadding() {
        return dividerPadding;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public int getEndIIndicatorColor() {
        return endIndicatorColor;
    }

    public void setEndIndicatorColor(int endIndicatorColor) {
        this.endIndicatorColor = endIndicatorColor;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public float getIndicatorCornerRadius() {
        return indicatorCornerRadius;
    }

    /**
     * 设置圆角
     */
    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        // Values passed to this and the other dp setters are converted from dp with dpToPx, while
        // getters return pixels. Passing a getter's result back into a setter therefore scales it
        // twice.
        this.indicatorCornerRadius = dpToPx(indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * 设置指示器高度
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = dpToPx(indicatorHeight);
        invalidate();
    }

    public void setIndicatorInterpolator(Checks indicatorInterpolator) {
        this.indicatorInterpolator = indicatorInterpolator;
        invalidate();
    }

    public float getIndicatorMarginBottom() {
        return indicatorMarginBottom;
    }

    public float getIndicatorMarginLeft() {
        return indicatorMarginLeft;
    }

    public float getIndicatorMarginRight() {
        return indicatorMarginRight;
    }

    public float getIndicatorMarginTop() {
        return indicatorMarginTop;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    /**
     * 设置指示器固定宽度值,当indicatorWidth<0时，指示器宽度跟随tab宽度,大于0时为固定宽度
     */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = dpToPx(indicatorWidth);
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public int getStartIIndicatorColor() {
        return startIndicatorColor;
    }

    public void setStartIndicatorColor(int startIndicatorColor) {
        this.startIndicatorColor = startIndicatorColor;
        invalidate();
    }

    public int getTabCount() {
        return tabCount;
    }

    public float getTabPadding() {
        return tabPadding;
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        // Styles are refreshed, but tab layout params keep their old widths until populateTabs
        // rebinds the tabs.
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /**
     * 设置tab的固定宽度值, 当tabWidth<0时, tab宽度为字体宽度 + 左右padding, 大于0时为固定宽度
     */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = dpToPx(tabWidth);
        updateTabStyles();
    }

    public int getTextBold() {
        return textBold;
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public float getTextsize() {
        return textSize;
    }

    public void setTextsize(float textsize) {
        this.textSize = dpToPx(textsize);
        updateTabStyles();
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public float getUnderlineHeight() {
        return underlineHeight;
    }

    /**
     * 设置下划线高度
     */
    public void setUnderlineHeight(float underlineHeight) {
        this.underlineHeight = dpToPx(underlineHeight);
        invalidate();
    }

    public void setUnderlineGravity(int underlineGravity) {
        this.underlineGravity = underlineGravity;
        invalidate();
    }

    /**
     * 设置分割线的间隔上下padding
     */
    public void setDividerPadding(float dividerPadding) {
        this.dividerPadding = dpToPx(dividerPadding);
        invalidate();
    }

    /**
     * 设置分割线的宽度
     */
    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dpToPx(dividerWidth);
        invalidate();
    }

    /**
     * Toggles both enabled and clickable so clicks stop reaching onTabClick while disabled.
     */
    private void setTabViewEnabled(boolean enabled) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            tabView.setEnabled(enabled);
            tabView.setClickable(enabled);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabSelection(currentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * When disabled, every title turns unselected-coloured and bold, and onDraw skips the
     * indicator. Re-enabling restores the selection styling for currentTab.
     */
    public void setOperationEnabled(boolean enabled) {
        operationEnabled = enabled;
        setTabViewEnabled(enabled);
        if (!enabled) {
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabContainer.getChildAt(i);
                TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
                if (tv_tab_title != null) {
                    tv_tab_title.setTextColor(textUnselectColor);
                    tv_tab_title.getPaint().setFakeBoldText(true);
                }
            }
        } else {
            updateTabSelection(currentTab);
        }
        invalidate();
    }


    public void setViewPager(ViewPager2 vp) {

        // A pager without an adapter is rejected because populateTabs may need the adapter for the
        // title count and titles.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;

        // Unregistering first keeps repeated setViewPager calls with the same pager from
        // registering the callback twice.
        this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        populateTabs();
    }

    /**
     * The titles list takes priority. Otherwise the adapter must implement TitleProvider, and a
     * ClassCastException becomes an IllegalStateException. Without a pager or adapter the title is
     * the empty string.
     */
    private String getTabTitle(int pos) {
        if (titles != null) {
            return titles.get(pos);
        } else {
            try {
                if (viewPager != null) {
                    TitleProvider adapter = (TitleProvider) viewPager.getAdapter();
                    if (adapter != null) {
                        return adapter.getTitle(pos).toString();
                    }
                }
                return "";
            } catch (ClassCastException e) {
                throw new IllegalStateException("ViewPagerAdapter not impl ITitleProvider. Exception = "
                        + e.toString());
            }
        }
    }

    private float measureTextWidth(String text, float textSize) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        return mTextPaint.measureText(text);
    }

    private int measureMsgTipWidth(SSTextView rtv_msg_tip, String msgTip) {
        int msgWidth;
        // Width estimate used only for placing the tip. Empty text gives a 6 dp dot, one or two
        // characters give tabEdgePadding, and longer text gives measured width plus 8 dp, capped
        // at 45 dp.
        if (TextUtils.isEmpty(msgTip)) {
            msgWidth = dpToPx(6);
        } else if (msgTip.length() <= 2) {
            msgWidth = tabEdgePadding;
        } else {
            Paint paint = rtv_msg_tip.getPaint();
            msgWidth = (int) (paint.measureText(msgTip) + dpToPx(8));
            if (msgWidth > dpToPx(45)) {
                msgWidth = dpToPx(45);
            }
        }
        return msgWidth;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Replays deferred tips once the window first has focus and tabs are laid out. The current
        // tab is skipped, and the map is dropped afterwards.
        if (!windowFocusHandled && hasWindowFocus) {
            windowFocusHandled = true;
            if (pendingMsgTips != null && !pendingMsgTips.isEmpty()) {
                for (Map.Entry<Integer, String> entry : pendingMsgTips.entrySet()) {
                    int position = entry.getKey();
                    if (position != currentTab) {
                        showMsgTip(position, entry.getValue());
                    }
                }
                pendingMsgTips = null;
            }
        }

    }

    /**
     * Shrinks the title to 80% and, after a 100 ms start delay, springs it back to full size with
     * an overshoot. All four animators run in one set. A negative position does nothing.
     */
    public void setTabViewScaleAnim(int position) {
        if (position < 0) return;
        View tabView = tabContainer.getChildAt(position);

        TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);

        ObjectAnimator oascaleX = ObjectAnimator.ofFloat(tv_tab_title, "scaleX", 1, 0.8f);
        ObjectAnimator oascaleY = ObjectAnimator.ofFloat(tv_tab_title, "scaleY", 1, 0.8f);
        oascaleX.setInterpolator(new CustomInterpolator(20));
        oascaleY.setInterpolator(new CustomInterpolator(20));
        oascaleX.setDuration(100);
        oascaleY.setDuration(100);

        ObjectAnimator oascaleX2 = ObjectAnimator.ofFloat(tv_tab_title, "scaleX", 0.8f, 1);
        ObjectAnimator oascaleY2 = ObjectAnimator.ofFloat(tv_tab_title, "scaleY", 0.8f, 1);
        oascaleX2.setInterpolator(new OvershootInterpolator(2));
        oascaleY2.setInterpolator(new OvershootInterpolator(2));
        oascaleX2.setDuration(300);
        oascaleY2.setDuration(300);

        oascaleX2.setStartDelay(100);
        oascaleY2.setStartDelay(100);

        AnimatorSet scaleSet = new AnimatorSet();//组合动画
        scaleSet.setDuration(400);//设置动画时间
        scaleSet.playTogether(oascaleX, oascaleY, oascaleX2, oascaleY2); //设置动画
        scaleSet.start(); //启动
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount <= 0) {
            return;
        }
        int height = getHeight();

        int paddingLeft = getPaddingLeft();
        // draw divider
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount - 1; i++) {
                View tabView = tabContainer.getChildAt(i);
                // One vertical line at the right edge of every tab except the last, inset by
                // dividerPadding at top and bottom.
                canvas.drawLine(paddingLeft + tabView.getRight(), dividerPadding,
                        paddingLeft + tabView.getRight(), height - dividerPadding, dividerPaint);
            }
        }

        // draw underline
        if (underlineHeight > 0) {
            underlinePaint.setColor(underlineColor);
            if (underlineGravity == Gravity.BOTTOM) {
                canvas.drawRect(paddingLeft, height - underlineHeight, tabContainer.getWidth() + paddingLeft, height, underlinePaint);
            } else {
                canvas.drawRect(paddingLeft, 0, tabContainer.getWidth() + paddingLeft, underlineHeight, underlinePaint);
            }
        }

        // draw indicator line
        calculateIndicatorRect();
        // calculateIndicatorRect has already run, so indicatorRect stays current even when the
        // indicator is hidden.
        if (!operationEnabled) { // 当不允许操作时，则不显示游标动画
            return;
        }

        if (indicatorStyle == STYLE_TRIANGLE) {
            if (indicatorHeight > 0) {
                trianglePaint.setColor(indicatorColor);
                trianglePath.reset();
                // Triangle base spans the indicator along the bottom edge, with its apex centred
                // indicatorHeight pixels above.
                trianglePath.moveTo(paddingLeft + indicatorRect.left, height);
                trianglePath.lineTo(paddingLeft + indicatorRect.left / 2 + indicatorRect.right / 2, height - indicatorHeight);
                trianglePath.lineTo(paddingLeft + indicatorRect.right, height);
                trianglePath.close();
                canvas.drawPath(trianglePath, trianglePaint);
            }
        } else if (indicatorStyle == STYLE_BLOCK) {
            if (indicatorHeight < 0) {
                // A negative block height is resolved once and stored in the field, so later
                // frames keep this height even if the view's height changes.
                indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom;
            }

            if (indicatorHeight > 0) {
                // The radius is clamped to half the height and stored. For example, a 30 px block
                // caps the radius at 15 px for rounded ends.
                if (indicatorCornerRadius < 0 || indicatorCornerRadius > indicatorHeight / 2) {
                    indicatorCornerRadius = indicatorHeight / 2;
                }

                //渐变模式的绘制
                drawGradientIndicator(canvas, (int) (paddingLeft + indicatorMarginLeft + indicatorRect.left),
                        (int) indicatorMarginTop,
                        (int) (paddingLeft + indicatorRect.right - indicatorMarginRight),
                        (int) (indicatorMarginTop + indicatorHeight));
            }
        } else {
            //渐变模式的绘制
            drawGradientIndicator(canvas, (int) (paddingLeft + indicatorMarginLeft + indicatorRect.left),
                    (int) (height - indicatorHeight - indicatorMarginBottom),
                    (int) (paddingLeft + indicatorRect.right - indicatorMarginRight),
                    (int) (height - indicatorMarginBottom));
        }

    }

    // 转换dp为px
    public int dpToPx(float dp) {
        // Rounds to the nearest pixel for positive values. Example: 16 dp at density 2.0 gives
        // 32.5, truncated to 32.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Sets the paint's fake-bold flag rather than swapping typefaces, so the title's typeface is
     * left as it was.
     */
    private void applyTextBold(TextView textView, boolean tabSelected) {
        if (textBold == TEXT_BOLD_WHEN_SELECT) {
            textView.getPaint().setFakeBoldText(true);
        } else if (textBold == TEXT_BOLD_SELECT) {
            textView.getPaint().setFakeBoldText(tabSelected);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }




    /**
     * Right margin places the tip just past the end of the centred title. Example: tab 120 px,
     * title 60 px, tip estimate 32 px and 2 dp = 4 px gives 30 - 16 - 4 = 10. The title view must
     * exist.
     */
    private void layoutMsgTip(View tabView, SSTextView rtv_msg_tip, String msg, int position) {

        TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
        measurePaint.setTextSize(textSize);
        float textWidth = measurePaint.measureText(tv_tab_title.getText().toString());

        int margin = (int) ((tabView.getRight() - tabView.getLeft() - textWidth) / 2.0f - measureMsgTipWidth(rtv_msg_tip, msg) / 2.0f - dpToPx(2));

        //最后一个tab的margin不小于0
        if (position == tabCount - 1) {
            // On the last tab a negative margin is raised to 0, keeping the tip within the tab's
            // right edge.
            margin = Math.max(margin, 0);
        }

        ViewGroup.LayoutParams params = rtv_msg_tip.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            // Tip alignment applies only when the tip's parent is a RelativeLayout. The top margin
            // is 9 dp for a dot and 4 dp for text.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (TextUtils.isEmpty(msg)) {
                ((RelativeLayout.LayoutParams) params).topMargin = dpToPx(9);
            } else {
                ((RelativeLayout.LayoutParams) params).topMargin = dpToPx(4);
            }

            ((RelativeLayout.LayoutParams) params).rightMargin = margin;
            rtv_msg_tip.setLayoutParams(params);
        }
    }


    /**
     * Fills the given rectangle with a diagonal gradient from the start to the end colour, rounded
     * when the corner radius is positive. A new shader is built on every draw.
     */
    private void drawGradientIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        if (indicatorHeight <= 0) return;
        int[] colors = getLinearGradientColors();
        LinearGradient linearGradient = new LinearGradient(left, top, right, bottom, colors, null, Shader.TileMode.CLAMP);

        // The drawn bounds replace indicatorRect, so after a frame the field holds padded,
        // margin-adjusted coordinates until the next calculateIndicatorRect.
        indicatorRect.set(left, top, right, bottom);
        indicatorPaint.setShader(linearGradient);

        if (indicatorCornerRadius > 0) {
            canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        } else {
            canvas.drawRect(indicatorRect, indicatorPaint);
        }

    }
}
