/*
 * Serves two categories and two articles for category 2, opens the list page for category 2, and
 * checks its title and the two pager lists. The first list puts the newer article first and the
 * second list puts the more-viewed one first, so each order shows in which article leads.
 */
package id.co.quavinia.core.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.ui.activity.ListArticleActivity;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.core.sandbox"}) // own sandbox: NewsApi reads the base once
public class ListArticleActivityTest {

    @Test
    public void categoryPageListsItsLatestThenItsMostReadArticles() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {"
                + "\"categories\": [{\"id\": 1, \"name\": \"Nasional\", \"section\": 0}, {\"id\": 2, \"name\": \"Olahraga\", \"section\": 0}],"
                + "\"articles\": {\"2\": [{\"id\": 201, \"title\": \"Timnas menang\", \"published\": 100, \"views\": 300},"
                + "{\"id\": 202, \"title\": \"Liga voli\", \"published\": 200, \"views\": 80}]}}}")) {
            ActivityController<ListArticleActivity> controller = Robolectric.buildActivity(ListArticleActivity.class,
                    new Intent().putExtra("id.co.quavinia.ui.activity.ListArticleActivity.EXTRA_CATEGORY_ID", 2)).setup();
            ViewPager pager = controller.get().findViewById(R.id.pager);
            ListView latest = null;
            ListView popular = null;
            // Runs up to 50 rounds of 100 ms. The two list views are looked up again each round,
            // since they exist only once the pager has both pages as children, and the loop ends
            // when both lists hold items.
            for (int i = 0; i < 50 && (popular == null || popular.getCount() == 0 || latest.getCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                if (pager.getChildCount() == 2) {
                    latest = pager.getChildAt(0).findViewById(R.id.list);
                    popular = pager.getChildAt(1).findViewById(R.id.list);
                }
            }
            assertEquals("Olahraga", controller.get().getTitle().toString());
            // Liga voli has published 200 against 100, so it leads the latest list.
            assertEquals("Liga voli", latest.getItemAtPosition(0));
            // Timnas menang has 300 views against 80, so it leads the popular list, the reverse of
            // the latest order.
            assertEquals("Timnas menang", popular.getItemAtPosition(0));
            controller.destroy();
        }
    }
}
