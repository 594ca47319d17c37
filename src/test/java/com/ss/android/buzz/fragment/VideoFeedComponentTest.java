/*
 * Gets a configurable feed page from the feed fragment service and attaches it to a bare
 * FragmentActivity. The test passes when any item decoration on the page's list is a
 * FeedDividerDecoration.
 */
package com.ss.android.buzz.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.feed.framework.MainFeedFragment;
import com.ss.android.buzz.view.FeedDividerDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedComponentTest {

    /**
     * A category's configurable (video) feed page takes the video feed component, which spaces its
     * cards with the feed divider.
     */
    @Test
    public void aVideoFeedSpacesItsCards() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFeedFragment page = (MainFeedFragment) ServiceFactory.getService(FeedFragmentFactory.class)
                .createFeedFragment(null, new Bundle(), "", FeedType.CONFIGURABLE_FEED);

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView list = page.getFeedRecView();
        // The loop ORs over every decoration, so the divider may sit at any index and other
        // decorations beside it do not matter. With no decorations at all, the flag stays false
        // and the test fails.
        boolean spaced = false;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            spaced |= list.getItemDecorationAt(i) instanceof FeedDividerDecoration;
        }
        assertTrue(spaced);
    }
}
