/*
 * Vertical list of selectable bitrate labels, built by populateOptions from BitrateOption entries.
 * Each label is a TextView that carries its option's tag. Every label's click goes to this view's
 * onClick, which forwards it to the listener from setClickListener, so that listener can read the
 * chosen option from view.getTag(). A spacer sits above and below the labels. fixedSize chooses
 * fixed dp heights; otherwise layout weights share out the height.
 */
package com.ss.android.application.article.video.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

import java.util.List;

public class BitrateChoiceView extends LinearLayout implements View.OnClickListener {
    public OnClickListener clickListener = null;

    public void setClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public BitrateChoiceView(Context context) {
        super(context);
    }

    /**
     * Nothing happens until setClickListener has been given a non-null listener.
     */
    public void onClick(View view) {
        OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public BitrateChoiceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Appends children to whatever the view already holds. An empty list leaves just the two
     * spacers, and a selectedIndex outside the list, such as -1, marks no label.
     */
    public void populateOptions(boolean fixedSize, List<BitrateOption> list, int selectedIndex) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.b));
        setGravity(Gravity.CENTER_HORIZONTAL);
        View view = new View(getContext());
        // With fixedSize false the height is 0 and the weight decides it. Spacers weigh 20 and
        // each label 32, so with two labels the total is 104 and each label gets 32/104, about 31
        // percent, of the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedSize ? (int) DimenUtils.dpToPx(getContext(), 20.0f) : 0);
        if (!fixedSize) {
            layoutParams.weight = 20.0f;
        }
        addView(view, layoutParams);
        for (int index = 0; index < list.size(); index++) {
            String label = list.get(index).label;
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.vo);
            textView.setText(label);
            // The selected option is marked selected and underlined. The others
            // get flags 0, which clears every paint flag.
            textView.setSelected(selectedIndex == index);
            if (selectedIndex == index) {
                // setFlags replaces the whole flag set, so the selected label's paint keeps only
                // the underline flag.
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                textView.getPaint().setFlags(0);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTag(list.get(index).tag);
            textView.setOnClickListener(this);
            // Labels are 120 dp wide in both modes; only the height switches between a fixed 36 dp
            // and a weighted 0.
            LinearLayout.LayoutParams layoutParams2 = fixedSize ? new LinearLayout.LayoutParams((int) DimenUtils.dpToPx(getContext(), 120.0f), (int) DimenUtils.dpToPx(getContext(), 36.0f)) : new LinearLayout.LayoutParams((int) DimenUtils.dpToPx(getContext(), 120.0f), 0);
            if (!fixedSize) {
                layoutParams2.weight = 32.0f;
            }
            addView(textView, layoutParams2);
        }
        View view2 = new View(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedSize ? (int) DimenUtils.dpToPx(getContext(), 20.0f) : 0);
        if (!fixedSize) {
            layoutParams3.weight = 20.0f;
        }
        addView(view2, layoutParams3);
    }

    /**
     * One choice: label is the shown text, and tag is attached to its TextView for the click
     * listener.
     */
    public static class BitrateOption {
        public String label;
        public Object tag;

        public BitrateOption(String label, Object tag) {
            this.label = label;
            this.tag = tag;
        }
    }

}
