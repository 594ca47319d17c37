package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the older version's detail pages; it tells its listener when a scroll has
 * stopped (no move for 100 ms).
 */
public class ArticleScrollView extends ScrollView {

    public interface OnScrollStopListener {
        void onScrollStop(int orientation);
    }

    private OnScrollStopListener scrollStopListener;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollStopListener != null) {
                scrollStopListener.onScrollStop(SCROLL_AXIS_VERTICAL);
            }
        }
    };

    public ArticleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.scrollStopListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, 100);
    }
}
