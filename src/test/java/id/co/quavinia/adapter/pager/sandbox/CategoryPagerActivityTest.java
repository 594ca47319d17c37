/*
 * Serves three categories, two in section 0 and one in section 1, then opens the category page. It
 * unchecks one listed row, saves, leaves the page and checks the result the page returns. The list
 * shows only the two section-0 rows, and the saved choice is read back through AppManager's
 * category store.
 */
package id.co.quavinia.adapter.pager.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.ui.activity.CategoryPagerActivity;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.adapter.pager.sandbox"}) // own sandbox: NewsApi reads the base once
public class CategoryPagerActivityTest {

    @Test
    public void savedChoiceIsKeptAndReportedAsChanged() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"categories\": ["
                + "{\"id\": 1, \"name\": \"Nasional\", \"section\": 0}, {\"id\": 2, \"name\": \"Olahraga\", \"section\": 0},"
                + "{\"id\": 11, \"name\": \"Video\", \"section\": 1}]}}")) {
            ActivityController<CategoryPagerActivity> controller = Robolectric.buildActivity(CategoryPagerActivity.class,
                    new Intent()).setup();
            CategoryPagerActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.list);
            // Polls up to 50 times at 100 ms, about 5 s, idling the main looper each round so the
            // loaded categories can reach the list.
            for (int i = 0; i < 50 && list.getCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two, not three: the section-1 category is left out of this list.
            assertEquals(2, list.getCount());

            // Uncheck Olahraga and save: the article section keeps Nasional alone.
            shadowOf(list).performItemClick(1);
            activity.findViewById(R.id.btnEdit).performClick();
            // Section 0 is read from the store before any back press, so the count drops from 2 to
            // 1 on the save itself.
            assertEquals(1, AppManager.getCategoryStore().getCategories((byte) 0).size());

            // Leaving after the edit gives RESULT_OK, and the article-categories-changed flag is
            // read with false as its default.
            activity.onBackPressed();
            ShadowActivity shadow = shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertTrue(shadow.getResultIntent().getBooleanExtra(CategoryPagerActivity.RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED, false));
            controller.destroy();
        }
    }
}
