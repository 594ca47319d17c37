/*
 * Relative-layout form of the second-tab swipe guide. The image sits against the right edge, and
 * the text label sits below it, centered horizontally, inside 66 dp of left and right padding. The
 * constructor builds the children through initViews, and onAttachedToWindow sends a swipe-guide
 * show event for the "second" tab on every attach, re-attaches included.
 */
package com.ss.android.application.article.video.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

public class DoubleListVideoSecondSwipeViewHorizontal extends RelativeLayout {
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHelper.VideoSwipeGuideShowEvent videoSwipeGuideShowEvent = new EventHelper.VideoSwipeGuideShowEvent();
        videoSwipeGuideShowEvent.mTab = "second";
        EventDispatcher.sendEventInContext(getContext(), videoSwipeGuideShowEvent);
    }

    private void initViews(Context context) {
        setPadding((int) DimenUtils.dpToPx(getContext(), 66.0f), 0, (int) DimenUtils.dpToPx(getContext(), 66.0f), 0);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.aht);
        // The text's BELOW rule refers to this id, so the id must stay set on the icon for the
        // text to be placed beneath it.
        imageView.setId(R.id.live_video_second_guide_icon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(imageView, layoutParams);
        TextView textView = new TextView(context);
        textView.setTextSize(18.0f);
        textView.setTextColor(getResources().getColor(R.color.yi));
        textView.setText(R.string.a63);
        // On Lollipop and later the sans-serif-medium family is used. Older versions use the
        // default typeface in bold, because that family only arrives with Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setTypeface(null, Typeface.BOLD);
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = (int) DimenUtils.dpToPx(context, 20.0f);
        // CENTER_HORIZONTAL centers across the padded width of the parent, so the text is centered
        // on the view while the icon stays at the right edge.
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.live_video_second_guide_icon);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(textView, layoutParams2);
    }

    public DoubleListVideoSecondSwipeViewHorizontal(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }
}
