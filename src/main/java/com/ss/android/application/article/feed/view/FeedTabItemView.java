/*
 * Builds a bottom tab's whole view tree in code, with no layout file. A vertical column fills the
 * frame and centres a 28dp icon above a 10sp single-line title. Both badges are laid straight on
 * the frame at its top centre, and their left margins push them right of the centre line. The
 * title starts hidden as well, so a new tab shows only its icon until its owner makes the title
 * visible.
 */
package com.ss.android.application.article.feed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.tablayout.widget.MsgView;

/**
 * One bottom tab: an icon over a title, with a count badge and a dot badge at the icon's top end.
 * Both badges start hidden.
 */
public class FeedTabItemView extends FrameLayout {
    /**
     * These are public and final with no setters, so whoever owns the tab sets the icon, title and
     * badges on these views directly.
     */
    public final ImageView mTabIcon;
    public final SSTextView mTabText;
    public final MsgView mBadgeView;
    public final View mBadgeDot;

    public FeedTabItemView(Context context) {
        this(context, null);
    }

    public FeedTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // The column fills the frame, and its own centre gravity centres the icon and title block
        // as one unit inside the tab.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTabIcon = new SSImageView(context);
        mTabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        column.addView(mTabIcon, new LinearLayout.LayoutParams(dp(28), dp(28)));

        mTabText = new SSTextView(context);
        mTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        mTabText.setGravity(Gravity.CENTER);
        mTabText.setSingleLine(true);
        mTabText.setVisibility(View.GONE);
        column.addView(mTabText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mBadgeView = new MsgView(context);
        mBadgeView.setTextColor(Color.WHITE);
        mBadgeView.setVisibility(View.GONE);
        // With CENTER_HORIZONTAL in a FrameLayout, the left margin shifts the child right from its
        // centred place. With 12dp, the badge's left edge sits 12dp right of where centring alone
        // would put it. The icon's right edge is 14dp from the tab's centre.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(12);
        badgeParams.topMargin = dp(4);
        addView(mBadgeView, badgeParams);

        mBadgeDot = new View(context);
        // An oval GradientDrawable as the background makes the dot round at any size, without a
        // drawable resource.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#ff394b"));
        mBadgeDot.setBackground(dot);
        mBadgeDot.setVisibility(View.GONE);
        // The dot is 8dp wide and shifted right by 14dp. Its left edge is therefore 10dp right of
        // centre, and it spans 10 to 18dp, across the icon's right edge at 14dp.
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = dp(14);
        dotParams.topMargin = dp(6);
        addView(mBadgeDot, dotParams);
    }

    /**
     * applyDimension returns a float, and the cast truncates it. For example, 28dp at density
     * 2.625 is 73.5px, which becomes 73px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
