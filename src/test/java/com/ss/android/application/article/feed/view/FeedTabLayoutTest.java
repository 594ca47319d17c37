/*
 * Robolectric test of FeedTabLayout inflated from its layout. Five tabs take the bar's existing
 * item views in order, with the middle one created with its own sizes. Selections from a tap on a
 * tab and from a view bound with addCustomTab reach the listener in order. An exact 464 px measure
 * then checks the widths and the outer padding.
 */
package com.ss.android.application.article.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import id.co.quavinia.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main page's bottom bar, as inflated from its layout: tabs fill its item views in order, taps reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabLayoutTest {

    @Test
    public void tabsUseTheLayoutItemsAndTapsReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating the whole layout supplies both the bar and the separate entry icon view that
        // is bound later.
        View root = LayoutInflater.from(context).inflate(R.layout.rl, null, false);
        FeedTabLayout bar = root.findViewById(R.id.bottom_tab);
        bar.setFirstLastTabPadding(12);
        bar.setTabWidth(4, 64);
        List<FeedTab> tabs = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tabs.add(i == 2 ? bar.newTab(40, 12, 12) : bar.newTab());
        }
        assertEquals(5, bar.getTabCount());
        assertEquals(5, bar.getChildCount());
        // The tab at an index uses the bar's child at that index as its custom view.
        assertSame(bar.getChildAt(3), bar.getTabAt(3).getCustomView());
        assertEquals(View.VISIBLE, bar.getTabAt(3).getCustomView().getVisibility());

        List<FeedTab> selected = new ArrayList<>();
        bar.addOnTabSelectedListener(selected::add);
        // Calling onClick with a tab's view selects that tab, just as a tap would.
        bar.onClick(tabs.get(4).getCustomView());
        // addCustomTab binds a view outside the bar to tab 2, so a click on that view selects tab
        // 2.
        bar.addCustomTab(root.findViewById(R.id.ugc_entry_icon), tabs.get(2));
        root.findViewById(R.id.ugc_entry_icon).performClick();
        assertEquals(2, selected.size());
        assertSame(tabs.get(4), selected.get(0));
        assertSame(tabs.get(2), selected.get(1));

        // 64 px for the entry tab, the other four share the rest of 464 px
        bar.measure(View.MeasureSpec.makeMeasureSpec(464, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The middle tab takes 64 px, and the other four split what is left: (464 - 64) / 4 = 100
        // each.
        assertEquals(100, tabs.get(0).getCustomView().getMeasuredWidth());
        assertEquals(64, tabs.get(2).getCustomView().getMeasuredWidth());
        // The last tab gets the 12 px outer padding set by setFirstLastTabPadding.
        assertEquals(12, tabs.get(4).getCustomView().getPaddingRight());
    }
}
