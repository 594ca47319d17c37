/*
 * Declares showing, hiding and refreshing a banner for a given Context, and reading the banner's
 * title.
 */
package com.ss.android.buzz.ug.diwali;

import android.content.Context;

public interface DiwaliBannerHelper {

    public void showBanner(Context context);

    public void hideBanner(Context context);

    public void refreshBanner(Context context);

    public String getBannerTitle();

}
