/*
 * Builds one equal-width text tab per title in a horizontal container and keeps their colours in
 * step with the pager. Its page listener restyles the tabs on every page change and forwards all
 * three callbacks to the delegate. Titles from setTabs take the place of the adapter's, and a
 * pager or titles must be set before notifyDataSetChanged runs. onDraw paints the underline, the
 * dividers and the indicator on each draw.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page of a ViewPager (its adapter's page titles): a tap shows that
 * page, and the current page's tab is marked by a line in the indicator colour above a thin line
 * in the underline colour. Page changes are handed on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Read at each callback, so it can be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegate;
    private String[] titles;
    private Typeface typeface;
    private int typefaceStyle;
    private int indicatorColor = Color.WHITE;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * Both tab backgrounds start at 0, a fully transparent colour.
     */
    private int selectedTabColor;
    private int tabColor;
    private int selectedTab;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        setFillViewport(true);
        // A view group skips onDraw by default; without this the lines in onDraw would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tabs are restyled before the delegate hears of the page, so it sees the new
                // state.
                refreshTabs();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** The tabs' titles, in place of the adapter's, with the tab shown as current until a pager is set. */
    public void setTabs(String[] titles, int selected) {
        this.titles = titles;
        selectedTab = selected;
        notifyDataSetChanged();
        // With a pager, the page moves too and its listener restyles the tabs; without one, the
        // selected value alone styles them.
        if (pager != null) {
            pager.setCurrentItem(selected);
        }
    }

    /** Builds the tabs again from the titles set, else the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Given titles win over the adapter, and their count may differ from the pages'; with
        // fewer titles, onDraw's clamp keeps the indicator on the last tab.
        int count = titles != null ? titles.length : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles != null ? titles[i] : pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // 16 dp on each side, for example 32 pixels at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the container evenly, and setFillViewport stretches it
            // to the strip, so three tabs across 900 pixels get 300 each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refreshTabs();
    }

    /** Styles the tabs again: the typeface, and white text, full on the current tab. */
    public void refreshTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTypeface(typeface, typefaceStyle);
            // The pager's current page wins; selectedTab matters only until a pager is set.
            boolean selected = i == (pager != null ? pager.getCurrentItem() : selectedTab);
            // The other tabs get white at alpha 0xB3, so they look dimmed.
            tab.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            tab.setBackgroundColor(selected ? selectedTabColor : tabColor);
        }
        invalidate();
    }

    public void refresh() {
        refreshTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        refreshTabs();
    }

    /** The background of the current tab and of the others (0 leaves them clear). */
    public void setTabColors(int selectedColor, int color) {
        selectedTabColor = selectedColor;
        tabColor = color;
        refreshTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int height = getHeight();
        paint.setColor(underlineColor);
        // A 1 dp line along the bottom edge: at density 2 and height 48 it covers y 46 to 48.
        canvas.drawRect(0, height - density, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Dividers sit between tabs, so n tabs get n-1. Each is 1 dp wide, centred on a tab's
        // right edge, and spans the middle half of the height, y 12 to 36 at height 48.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight() - density / 2, height / 4f, tab.getRight() + density / 2, height * 3 / 4f, paint);
        }
        // Clamped to the last tab, so a page index past the tab count still finds a tab.
        View current = tabsContainer.getChildAt(Math.min(pager.getCurrentItem(), tabsContainer.getChildCount() - 1));
        paint.setColor(indicatorColor);
        // The indicator is 3 dp tall, over the underline: y 42 to 48 at density 2 and height 48.
        canvas.drawRect(current.getLeft(), height - 3 * density, current.getRight(), height, paint);
    }
}
