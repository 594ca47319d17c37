package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the older version's detail pages.
 */
public class ArticleScrollView extends ScrollView {

    public ArticleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
