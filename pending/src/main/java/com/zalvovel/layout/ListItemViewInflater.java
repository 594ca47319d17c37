package com.zalvovel.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvovel.inflate.ViewInflater;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;

import id.co.quavinia.R;

public class ListItemViewInflater implements ViewInflater {

    /**
     * Container must be non-null; attach is never read, so the seven views are added to container
     * in every case.
     */
    @Override
    public View createView(Context context, ViewGroup container, boolean attach) throws Exception {

        final Resources res = context.getResources();

        //<merge>
        if (container == null) {
            // Thrown before any view is built, so a null container leaves nothing half-made.
            throw new IllegalStateException("merge标签 container不得为null attach不得为false");
        }

        SSTextView view1 = new SSTextView(context);
        // The cast throws ClassCastException if getLayoutParam returns plain
        // ViewGroup.LayoutParams for this container; -2 is WRAP_CONTENT for both sides.
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        -2,
        -2);

        view1.setId(R.id.tv_title_1);
            // Only branches matching the container's params class take effect: a RelativeLayout
            // parent centres the title vertically (-1 is RelativeLayout.TRUE), a LinearLayout
            // parent gives it weight 1 to share spare space.
            if (RelativeLayout.LayoutParams.class.isInstance(lp1)) {
                    ((RelativeLayout.LayoutParams) lp1).addRule(RelativeLayout.CENTER_VERTICAL, -1);
                }
            if (LinearLayout.LayoutParams.class.isInstance(lp1)) {
            ((LinearLayout.LayoutParams) lp1).weight = 1;
                }
            // ConstraintLayout params get a 16dp pixel value, flags, zeros and the id iv_icon_1;
            // that view is added after this one, so the link is the id alone and must match its
            // setId call below.
            if (ConstraintLayout.LayoutParams.class.isInstance(lp1)) {
            ((ConstraintLayout.LayoutParams) lp1).v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
            ((ConstraintLayout.LayoutParams) lp1).T = true;
            ((ConstraintLayout.LayoutParams) lp1).k = 0;
            ((ConstraintLayout.LayoutParams) lp1).z = 0.0f;
            ((ConstraintLayout.LayoutParams) lp1).G = 2;
            ((ConstraintLayout.LayoutParams) lp1).d = 0;
            ((ConstraintLayout.LayoutParams) lp1).f = R.id.iv_icon_1;
            ((ConstraintLayout.LayoutParams) lp1).h = 0;
                }

            // Ellipsize END with a single line cuts a long title with a trailing ellipsis instead
            // of wrapping it.
            view1.setEllipsize(TextUtils.TruncateAt.END);
            view1.setSingleLine(true);
            view1.setTextColor(res.getColorStateList(R.color.fp));
            // Size in DIP, not SP, so the text ignores the user's font scale setting.
            view1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        if (container != null) {
            view1.setLayoutParams(lp1);
                container.addView(view1);
            }

        SSImageView view2 = new SSImageView(context);
        // A 20dp square; applyDimension multiplies by display density and the int cast truncates,
        // so density 2.625 gives 52.5, stored as 52 px.
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()));

        view2.setId(R.id.iv_icon_1);
            // LinearLayout, RelativeLayout and ConstraintLayout params all extend
            // MarginLayoutParams, so this branch runs for each of them: 2dp left, 12dp right.
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp2)) {
            ((ViewGroup.MarginLayoutParams) lp2).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp2).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
                }
            // ConstraintLayout params name tv_title_1 and view_divider by id; both ids must stay
            // as set at their setId calls.
            if (ConstraintLayout.LayoutParams.class.isInstance(lp2)) {
            ((ConstraintLayout.LayoutParams) lp2).k = 0;
            ((ConstraintLayout.LayoutParams) lp2).e = R.id.tv_title_1;
            ((ConstraintLayout.LayoutParams) lp2).f = R.id.view_divider;
            ((ConstraintLayout.LayoutParams) lp2).h = 0;
                }

        if (container != null) {
            view2.setLayoutParams(lp2);
                container.addView(view2);
            }

        View view3 = new View(context);
        // Width 0.5dp gives 0.5 × density before the cast truncates: 0 px at density 1.0, 1 px at
        // 2.0 and 1 px at 3.0 (1.5 cut down); height is passed as 0.
        ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));

        view3.setId(R.id.view_divider);
            view3.setBackgroundColor(res.getColor(R.color.g7));
            // Four other views (iv_icon_1, tv_title_2 and both click views) name view_divider in
            // their params, so changing this id touches all of them.
            if (ConstraintLayout.LayoutParams.class.isInstance(lp3)) {
            ((ConstraintLayout.LayoutParams) lp3).k = 0;
            ((ConstraintLayout.LayoutParams) lp3).d = 0;
            ((ConstraintLayout.LayoutParams) lp3).g = 0;
                }

        if (container != null) {
            view3.setLayoutParams(lp3);
                container.addView(view3);
            }

        SSTextView view4 = new SSTextView(context);
        // Built like tv_title_1 except for a 12dp left margin and ConstraintLayout params that
        // name view_divider and iv_icon_2 instead of iv_icon_1.
        ViewGroup.MarginLayoutParams lp4 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        -2,
        -2);

        view4.setId(R.id.tv_title_2);
            if (LinearLayout.LayoutParams.class.isInstance(lp4)) {
            ((LinearLayout.LayoutParams) lp4).weight = 1;
                }
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp4)) {
            ((ViewGroup.MarginLayoutParams) lp4).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
                }
            if (ConstraintLayout.LayoutParams.class.isInstance(lp4)) {
            ((ConstraintLayout.LayoutParams) lp4).T = true;
            ((ConstraintLayout.LayoutParams) lp4).k = 0;
            ((ConstraintLayout.LayoutParams) lp4).z = 0.0f;
            ((ConstraintLayout.LayoutParams) lp4).G = 2;
            ((ConstraintLayout.LayoutParams) lp4).e = R.id.view_divider;
            ((ConstraintLayout.LayoutParams) lp4).f = R.id.iv_icon_2;
            ((ConstraintLayout.LayoutParams) lp4).h = 0;
            ((ConstraintLayout.LayoutParams) lp4).v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics());
                }

            view4.setEllipsize(TextUtils.TruncateAt.END);
            view4.setSingleLine(true);
            view4.setTextColor(res.getColorStateList(R.color.fp));
            view4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        if (container != null) {
            view4.setLayoutParams(lp4);
                container.addView(view4);
            }

        SSImageView view5 = new SSImageView(context);
        // Second icon, same 20dp size and 2dp left, 12dp right margins as iv_icon_1; its params
        // name tv_title_2, which names this icon back.
        ViewGroup.MarginLayoutParams lp5 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()));

        view5.setId(R.id.iv_icon_2);
            if (ViewGroup.MarginLayoutParams.class.isInstance(lp5)) {
            ((ViewGroup.MarginLayoutParams) lp5).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) lp5).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
                }
            if (ConstraintLayout.LayoutParams.class.isInstance(lp5)) {
            ((ConstraintLayout.LayoutParams) lp5).k = 0;
            ((ConstraintLayout.LayoutParams) lp5).e = R.id.tv_title_2;
            ((ConstraintLayout.LayoutParams) lp5).g = 0;
            ((ConstraintLayout.LayoutParams) lp5).h = 0;
                }

        if (container != null) {
            view5.setLayoutParams(lp5);
                container.addView(view5);
            }

        View view6 = new View(context);
        // Created with 0 by 0 px params and no background or content, so it draws nothing itself
        // and stays 0 size in a parent that is not a ConstraintLayout.
        ViewGroup.MarginLayoutParams lp6 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));

        view6.setId(R.id.view_click_rect_1);
            if (ConstraintLayout.LayoutParams.class.isInstance(lp6)) {
            ((ConstraintLayout.LayoutParams) lp6).k = 0;
            ((ConstraintLayout.LayoutParams) lp6).d = 0;
            ((ConstraintLayout.LayoutParams) lp6).f = R.id.view_divider;
            ((ConstraintLayout.LayoutParams) lp6).h = 0;
                }

        if (container != null) {
            view6.setLayoutParams(lp6);
                container.addView(view6);
            }

        View view7 = new View(context);
        // Same as view_click_rect_1 except that view_divider goes into a different field of its
        // ConstraintLayout params.
        ViewGroup.MarginLayoutParams lp7 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(container,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));

        view7.setId(R.id.view_click_rect_2);
            if (ConstraintLayout.LayoutParams.class.isInstance(lp7)) {
            ((ConstraintLayout.LayoutParams) lp7).k = 0;
            ((ConstraintLayout.LayoutParams) lp7).e = R.id.view_divider;
            ((ConstraintLayout.LayoutParams) lp7).g = 0;
            ((ConstraintLayout.LayoutParams) lp7).h = 0;
                }

        if (container != null) {
            view7.setLayoutParams(lp7);
                container.addView(view7);
            }

        //</merge>

        ViewHelper.finishInflate(view1);
        // finishInflate runs only after every child is already in container, one view at a time in
        // creation order.
        ViewHelper.finishInflate(view2);
        ViewHelper.finishInflate(view3);
        ViewHelper.finishInflate(view4);
        ViewHelper.finishInflate(view5);
        ViewHelper.finishInflate(view6);
        ViewHelper.finishInflate(view7);

        // Returns container because no root of its own is created; the caller gets back the parent
        // that now holds all seven views.
        return container;
    }
}
