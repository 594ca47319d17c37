/*
 * Stands in for the touch-tile image view library's pager adapter: the adapter type its pagers take.
 */
package com.ixigua.touchtileimageview;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ViewPagerAdapter extends PagerAdapter {
}
