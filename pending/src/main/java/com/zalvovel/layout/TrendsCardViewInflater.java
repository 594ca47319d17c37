/*
 * Builds a card: a SimpleImpressionConstraintLayout root 180dp high holding a medium-weight title,
 * a 12dp text with id tv_more, an arrow image, and a LottieAnimLayout that in turn holds a
 * RecyclerView and a LottieAnimationView. The root's params come from container, while each
 * child's params come from its own parent through ViewHelper, so the type checks act on whatever
 * params view0 and view4 hand out. Children name one another by id in their ConstraintLayout
 * params. After the whole tree is built, finishInflate runs root first, then each child in
 * creation order, and the root is returned.
 */
package com.zalvovel.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvovel.inflate.ViewInflater;
import com.ss.android.uilib.animator.LottieAnimLayout;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout;

import id.co.quavinia.R;

public class TrendsCardViewInflater implements ViewInflater {

    @Override
    public View createView(Context context, ViewGroup container, boolean attach) throws Exception {

        final Resources res = context.getResources();

        SimpleImpressionConstraintLayout view0 = new SimpleImpressionConstraintLayout(context);
        // Width -1 (MATCH_PARENT); height 180dp in pixels, e.g. 180 × 2.0 = 360 px at density 2.0.
        final ViewGroup.LayoutParams lp0 = (ViewGroup.LayoutParams) ViewHelper.getLayoutParam(container,
        -1,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, res.getDisplayMetrics()));

        view0.setId(R.id.container);

        // The root joins container only when container is non-null and attach is true; otherwise
        // the caller must add it.
        if (container != null) {
            view0.setLayoutParams(lp0);
            if (attach) {
                container.addView(view0);
            }
        }

        SSTextView view1;
        ViewGroup.MarginLayoutParams lp1;


        // Children take view0's context and ask ViewHelper for params against view0, so their
        // params class follows the root, not container.
        view1 = new SSTextView(view0.getContext());
        lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view0,
        -2,
        -2);

        view1.setId(R.id.tv_title);
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp1)) {
            ((ViewGroup.MarginLayoutParams) lp1).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp1).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
                }
            // Names tv_more by id, and tv_more's params name tv_title back, so the two ids must
            // stay in step.
            if (ConstraintLayout.LayoutParams.class.isInstance(lp1)) {
            ((ConstraintLayout.LayoutParams) lp1).T = true;
            ((ConstraintLayout.LayoutParams) lp1).z = 1.0f;
            ((ConstraintLayout.LayoutParams) lp1).G = 1;
            ((ConstraintLayout.LayoutParams) lp1).d = 0;
            ((ConstraintLayout.LayoutParams) lp1).f = R.id.tv_more;
            ((ConstraintLayout.LayoutParams) lp1).h = 0;
                }

            // The sans-serif-medium family with NORMAL style picks the medium-weight system font
            // rather than a bold style.
            view1.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            view1.setTextColor(res.getColorStateList(R.color.fp));
            view1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        view1.setLayoutParams(lp1);
                    // addView throws IllegalStateException for a view that already has a parent;
                    // the check guards against that.
                    if (view1.getParent() == null) {
                view0.addView(view1);
            }

        AppCompatTextView view2;
        ViewGroup.MarginLayoutParams lp2;


        view2 = new AppCompatTextView(view0.getContext());
        // Height passed as 0; ConstraintLayout params name tv_title in two fields and iv_more in a
        // third.
        lp2 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view0,
        -2,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));

        view2.setId(R.id.tv_more);
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp2)) {
            ((ViewGroup.MarginLayoutParams) lp2).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp2).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
                }
            if (ConstraintLayout.LayoutParams.class.isInstance(lp2)) {
            ((ConstraintLayout.LayoutParams) lp2).k = R.id.tv_title;
            ((ConstraintLayout.LayoutParams) lp2).e = R.id.tv_title;
            ((ConstraintLayout.LayoutParams) lp2).f = R.id.iv_more;
            ((ConstraintLayout.LayoutParams) lp2).h = 0;
                }

            // Only left padding becomes 20dp; the other three are read back so they keep their
            // current values.
            view2.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()),
                    view2.getPaddingTop(),
                    view2.getPaddingRight(),
                    view2.getPaddingBottom());
            view2.setText(R.string.jr);
            view2.setTextColor(res.getColorStateList(R.color.g4));
            view2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        view2.setLayoutParams(lp2);
                    if (view2.getParent() == null) {
                view0.addView(view2);
            }

        AppCompatImageView view3;
        ViewGroup.MarginLayoutParams lp3;


        view3 = new AppCompatImageView(view0.getContext());
        // The arrow is 4dp wide with height passed as 0; its params name tv_more in two fields and
        // 0 in another.
        lp3 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view0,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));

        view3.setId(R.id.iv_more);
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp3)) {
            ((ViewGroup.MarginLayoutParams) lp3).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
                }
            if (ConstraintLayout.LayoutParams.class.isInstance(lp3)) {
            ((ConstraintLayout.LayoutParams) lp3).k = R.id.tv_more;
            ((ConstraintLayout.LayoutParams) lp3).g = 0;
            ((ConstraintLayout.LayoutParams) lp3).h = R.id.tv_more;
                }

            view3.setImageResource(R.drawable.vector_arrow_right_2);

        view3.setLayoutParams(lp3);
                    if (view3.getParent() == null) {
                view0.addView(view3);
            }

        LottieAnimLayout view4;
        ViewGroup.MarginLayoutParams lp4;


        view4 = new LottieAnimLayout(view0.getContext());
        // Full width and wrap height, with 12dp top and 8dp left and bottom margins; its
        // ConstraintLayout params name tv_title.
        lp4 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view0,
        -1,
        -2);

        view4.setId(R.id.lottie_layout);
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp4)) {
            ((ViewGroup.MarginLayoutParams) lp4).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp4).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp4).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
                }
            if (ConstraintLayout.LayoutParams.class.isInstance(lp4)) {
            ((ConstraintLayout.LayoutParams) lp4).d = 0;
            ((ConstraintLayout.LayoutParams) lp4).g = 0;
            ((ConstraintLayout.LayoutParams) lp4).i = R.id.tv_title;
                }

        view4.setLayoutParams(lp4);
                    if (view4.getParent() == null) {
                view0.addView(view4);
            }

        View view5;
        ViewGroup.MarginLayoutParams lp5;


        // Declared as View but built as a RecyclerView; view4.addView compiles, so
        // LottieAnimLayout is a ViewGroup, and params here come from view4, not the root.
        view5 = new RecyclerView(view4.getContext());
        lp5 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view4,
        -1,
        -2);

        view5.setId(R.id.rv_trends_top);
            // OVER_SCROLL_NEVER turns off the edge effect shown when the list is scrolled past
            // either end.
            view5.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    view5.setLayoutParams(lp5);
                            if (view5.getParent() == null) {
                view4.addView(view5);
                }

        LottieAnimationView view6;
        ViewGroup.MarginLayoutParams lp6;


        view6 = new LottieAnimationView(view4.getContext());
        lp6 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(view4,
        -2,
        -2);

        view6.setId(R.id.lottie_anim_view);
            // Centre-vertical plus right gravity is applied only if view4 hands out LinearLayout
            // or FrameLayout params; any other params class leaves the animation at its default
            // placement.
            if (LinearLayout.LayoutParams.class.isInstance(lp6)) {
            ((LinearLayout.LayoutParams) lp6).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                }
            if (FrameLayout.LayoutParams.class.isInstance(lp6)) {
            ((FrameLayout.LayoutParams) lp6).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                }

        view6.setLayoutParams(lp6);
                    if (view6.getParent() == null) {
                view4.addView(view6);
            }

        // finishInflate runs once per view, root first and then children in creation order, only
        // after the tree is complete.
        ViewHelper.finishInflate(view0);
        ViewHelper.finishInflate(view1);
        ViewHelper.finishInflate(view2);
        ViewHelper.finishInflate(view3);
        ViewHelper.finishInflate(view4);
        ViewHelper.finishInflate(view5);
        ViewHelper.finishInflate(view6);

        // Returns the root card rather than container, even when attach has already added it.
        return view0;
    }
}
