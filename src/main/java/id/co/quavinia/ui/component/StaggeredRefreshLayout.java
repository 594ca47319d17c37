package id.co.quavinia.ui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a list that is not its direct child: a pull starts only when that list
 * is at its top.
 */
public class StaggeredRefreshLayout extends SwipeRefreshLayout {

    private View childView;

    public StaggeredRefreshLayout(Context context) {
        super(context);
    }

    public StaggeredRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    @Override
    public boolean canChildScrollUp() {
        return childView != null ? childView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
