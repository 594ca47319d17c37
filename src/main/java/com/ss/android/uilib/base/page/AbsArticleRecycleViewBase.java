/*
 * Recycler view that draws a placeholder drawable while its content is empty and runs its own
 * linear-interpolated scroller. An adapter data observer, moved to each new adapter in setAdapter,
 * recomputes the empty flag on changes, insertions and removals, and redraws only when the flag
 * flips. The empty check prefers an EmptyDelegate when one is set and otherwise uses the adapter's
 * item count. onLayout sizes the placeholder to the view and onDraw paints it only when
 * drawPlaceHolder is on and the list is empty.
 */
package com.ss.android.uilib.base.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsArticleRecycleViewBase extends RecyclerView {
    /**
     * Starts as empty, so the placeholder can show before any adapter is attached.
     */
    public boolean empty = true;
    public Drawable placeHolderDrawable;
    public boolean drawPlaceHolder;
    public int scrollOffset;
    public ScrollerCompat flingScroller;
    public EmptyDelegate emptyDrawableDelegate;
    /**
     * Only whole-data changes, insertions and removals refresh the empty state; moves and item
     * range changes do not.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            AbsArticleRecycleViewBase.this.updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            AbsArticleRecycleViewBase.this.updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            AbsArticleRecycleViewBase.this.updateEmptyState();
        }
    };

    public AbsArticleRecycleViewBase(Context context) {
        // Chains to the two-argument constructor, which in turn calls the three-argument one, so
        // initAttributes and initPlaceHolder run more than once for this path.
        this(context, (AttributeSet) null);
        initPlaceHolder();
    }

    public AbsArticleRecycleViewBase(Context context, AttributeSet asset) {
        this(context, asset, 0);
        initAttributes(asset);
        this.initPlaceHolder();
    }

    public AbsArticleRecycleViewBase(Context context, AttributeSet asset, int i) {
        super(context, asset, i);
        this.initAttributes(asset);
        // Created with a linear interpolator; computeScroll reads it on every frame.
        this.flingScroller = ScrollerCompat.create(context, new LinearInterpolator());
        this.initPlaceHolder();
    }

    public void initAttributes(AttributeSet attrSet) {
        //providing implementation in subclass
    }

    public void initPlaceHolder() {
        this.placeHolderDrawable = this.getPlaceHolderDrawable();
        this.setDrawingCacheEnabled(true);
        this.setDrawingCacheQuality(1048576);
    }

    public abstract Drawable getPlaceHolderDrawable();

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller runs, the current Y is captured and the view scrolls by the
        // difference from the last offset, e.g. offset 100 and currY 160 scroll 60 and store 160.
        if (this.flingScroller.computeScrollOffset()) {
            final int currY = this.flingScroller.getCurrY();
            this.post(new Runnable() {
                @Override
                public void run() {
                    AbsArticleRecycleViewBase.this.scrollBy(0, currY - AbsArticleRecycleViewBase.this.scrollOffset);
                    AbsArticleRecycleViewBase.this.scrollOffset = currY;
                    AbsArticleRecycleViewBase.this.invalidate();
                }
            });
        }

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The placeholder is resized after every layout to cover the whole view.
        this.placeHolderDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted in onDraw, before child views are drawn, and only when both flags hold.
        if (this.drawPlaceHolder && this.empty) {
            this.placeHolderDrawable.draw(canvas);
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is taken off the old adapter first so changes in a replaced adapter no
        // longer touch this view.
        RecyclerView.Adapter oldAdapter = this.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }

        this.updateEmptyState();
    }

    public void updateEmptyState() {
        boolean oldEmpty = this.empty;
        EmptyDelegate delegate = this.emptyDrawableDelegate;
        // With a delegate, the list is empty when isEmpty is true or getCount is zero or less;
        // without one, a null adapter or one with no items counts as empty.
        if (delegate != null) {
            if (delegate.isEmpty()) {
                this.empty = true;
            } else if (this.emptyDrawableDelegate.getCount() > 0) {
                this.empty = false;
            } else {
                this.empty = true;
            }
        } else if (this.getAdapter() != null && this.getAdapter().getItemCount() > 0) {
            this.empty = false;
        } else {
            this.empty = true;
        }

        // Invalidates only when the flag changes, so the placeholder appears or disappears on the
        // next draw.
        if (oldEmpty != this.empty) {
            this.invalidate();
        }

    }

    public void setDrawPlaceHolder(boolean drawPlaceHolder) {
        this.drawPlaceHolder = drawPlaceHolder;
    }

    public void setEmptyDrawableDelegate(EmptyDelegate emptyDrawableDelegate) {
        // Setting a delegate does not recompute the empty state; it takes effect on the next
        // adapter event or setAdapter.
        this.emptyDrawableDelegate = emptyDrawableDelegate;
    }

    public void setPlaceHolderDrawable(Drawable placeHolderDrawable) {
        this.placeHolderDrawable = placeHolderDrawable;
    }

    public interface EmptyDelegate {
        boolean isEmpty();

        int getCount();
    }
}
