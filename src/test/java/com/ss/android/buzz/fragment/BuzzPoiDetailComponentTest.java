/*
 * Asks the feed fragment service for a POI feed page with a poi_id argument, attaches it to a bare
 * FragmentActivity, and reads the text inside the page's empty layout.
 */
package com.ss.android.buzz.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory;
import com.bytedance.i18n.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.co.quavinia.R;

@RunWith(RobolectricTestRunner.class)
public class BuzzPoiDetailComponentTest {

    /**
     * A place's feed page, built by the feed service, takes its own component: the place's empty
     * text in the feed's empty area.
     */
    @Test
    public void aPlacesFeedShowsThePlacesEmptyText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("poi_id", "p1");
        // The first argument is null and the third is empty. The kind of page is chosen by
        // FeedType.POI_FEED_V1, and the place by the poi_id in the bundle.
        Fragment page = ServiceFactory.getService(FeedFragmentFactory.class)
                .createFeedFragment(null, args, "", FeedType.POI_FEED_V1);

        // commitNow creates the fragment's view synchronously, so requireView below does not
        // throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView empty = page.requireView().findViewById(R.id.empty_layout).findViewById(R.id.base_empty_text);
        assertEquals("No posts here yet", empty.getText().toString());
    }
}
