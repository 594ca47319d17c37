/*
 * Follows a campaign through DeferredAppLinkTracker. A local home link with group and channel ids
 * gets a source attached, passes checkLink, and is parsed by handleUri into the stored FeedConfig.
 * fetchDeferredLink then copies the ids into a feed request.
 */
package com.ss.android.article.pagenewark.boot.cold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker;
import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.ss.android.utils.app.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColdBootCampaignRouterTest {
    @Test
    public void aDeferredLinksCampaignIsKeptAndSentWithTheFeedRequest() {
        // The second argument is attached to the link as its campaign source, and it comes back
        // below as campaignSource.
        String link = DeferredAppLinkTracker.getStringParam("sslocal://home?campaign_group_id=42&campaign_channel_id=7", "source_facebook");
        assertTrue(DeferredAppLinkTracker.checkLink(link));

        DeferredAppLinkTracker.handleUri(Uri.parse(link));
        FeedConfig campaign = DeferredAppLinkTracker.getDeferredLink();
        assertEquals("42", campaign.groupId);
        assertEquals("source_facebook", campaign.campaignSource);

        // The request starts with no campaign parameters, so any found later were added by
        // fetchDeferredLink.
        UrlBuilder request = new UrlBuilder("http://localhost/api/stream");
        try {
            DeferredAppLinkTracker.fetchDeferredLink(request);
        } catch (InterruptedException e) {
            // fetchDeferredLink declares InterruptedException, and here it is turned into a test
            // failure.
            throw new AssertionError(e);
        }
        Uri sent = Uri.parse(request.build());
        assertEquals("42", sent.getQueryParameter("campaign_group_id"));
        // The channel id 7 is sent even though only the group id is checked on the stored config.
        assertEquals("7", sent.getQueryParameter("campaign_channel_id"));
    }
}
