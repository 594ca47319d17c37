/*
 * A ConstraintLayout header that inflates layout m8 into itself and caches child views by id.
 * findCachedViewById looks up each id once with findViewById and keeps the result in a lazily
 * created map. setFinalColor paints iv_topic_detail_bg through that cache, and colors holds nine
 * hex colour strings.
 */
package com.ss.android.buzz.topicdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

import java.util.HashMap;

public final class BuzzTopicDetailHeaderView extends ConstraintLayout {

    public final String[] colors = {"#803679", "#2B3267", "#9D2B2B", "#2A655B", "#C40063", "#FFB100", "#D35206", "#835133", "#8F7F42"};
    public HashMap viewCache;

    public final String[] getColors() {
        return this.colors;
    }

    private final void setFinalColor(int color) {
        ((SSImageView) findCachedViewById(R.id.iv_topic_detail_bg)).setBackgroundColor(color);
    }

    public View findCachedViewById(int id) {
        // The map is created on first use. A miss stores whatever findViewById returned, and
        // because get also returns null for a stored null, such an id is looked up again on the
        // next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public BuzzTopicDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children exist only after this inflation, so cached lookups made earlier in construction
        // would find nothing.
        ConstraintLayout.inflate(context, R.layout.m8, this);
    }
}
