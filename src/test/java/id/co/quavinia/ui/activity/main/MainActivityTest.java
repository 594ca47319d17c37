/*
 * Drives the home screen against a stub server seeded with DATA and checks two paths. In the
 * first, the home pager gets one page per news category, the first page lists its articles, and a
 * tap starts the article pager at the tapped position. In the second, the category tab lists the
 * chosen news categories plus an edit row, and a tap on a category opens that category's article
 * list. A result sent back from the category screen then decides whether the article list or the
 * video list starts. Each test opens the server in try-with-resources, so the API base property is
 * restored when the test ends.
 */
package id.co.quavinia.ui.activity.main;

import static host.PageTestsKt.idleFor;
import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.ui.activity.ArticlePagerDetailActivity;
import id.co.quavinia.ui.activity.CategoryPagerActivity;
import id.co.quavinia.ui.activity.ListArticleActivity;
import id.co.quavinia.ui.activity.ListVideoActivity;
import id.co.quavinia.ui.activity.MainActivity;
import id.co.quavinia.util.ArticleTracker;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.activity.main"}) // own sandbox: NewsApi reads the base once
public class MainActivityTest {

    // Three categories: Nasional (1) and Olahraga (2) in section 0, and Video (11) in section 1.
    // Articles are keyed by category id as a string, with two under "1" and one under "2". The
    // tests below expect the two section-0 categories as pages and list rows, and reach id 11 only
    // through the category screen's result.
    private static final String DATA = "{\"kilat\": {\"categories\": [{\"id\": 1, \"name\": \"Nasional\", \"section\": 0},"
            + " {\"id\": 2, \"name\": \"Olahraga\", \"section\": 0}, {\"id\": 11, \"name\": \"Video\", \"section\": 1}],"
            + " \"articles\": {\"1\": [{\"id\": 101, \"title\": \"Harga beras turun\", \"published\": 2},"
            + " {\"id\": 102, \"title\": \"Kereta akhir pekan\", \"published\": 1}],"
            + " \"2\": [{\"id\": 201, \"title\": \"Timnas menang\", \"published\": 1}]}}}";

    @Test
    public void homeShowsTheCategoriesAsNewsPagesAndATapOpensTheArticle() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, DATA)) {
            MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The supplier returns null until the pager exists and its adapter has at least one
            // page, and waitFor hands back the pager once it is non-null.
            ViewPager pager = waitFor(() -> {
                ViewPager shown = page.findViewById(R.id.homePager);
                return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0 ? shown : null;
            });
            assertEquals(2, pager.getAdapter().getCount());
            // Page 1 is Olahraga, so the pages follow the order of the categories in DATA.
            assertEquals("Olahraga", pager.getAdapter().getPageTitle(1).toString());
            // The first child of the pager holds Nasional's list, and its two articles load
            // separately from the pages, hence the second wait.
            ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.list);
            waitFor("the first category's news", () -> first.getAdapter().getCount() == 2);
            assertEquals("Harga beras turun", first.getAdapter().getItem(0));

            // Passes no view, position 1 and id 1, which taps the second article, "Kereta akhir
            // pekan".
            first.performItemClick(null, 1, 1);
            // Pauses before the next started activity is read from the shadow.
            idleFor(200);
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(ArticlePagerDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The intent carries only position 1. The next line checks that index 1 in
            // ArticleTracker's shared list is the tapped article.
            assertEquals(1, opened.getIntExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", -1));
            assertEquals("Kereta akhir pekan", ArticleTracker.getInstance().getArticles().get(1).getArticle().getTitle());
        }
    }

    @Test
    public void categoryTabOpensACategorysNewsAndTheCategoryScreensChoice() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, DATA)) {
            MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The section-1 list holds only Video, so once it is non-empty the categories from
            // DATA have been stored and the tab can be opened.
            waitFor("the categories", () -> !AppManager.getCategoryStore().getAllCategories((byte) 1).isEmpty());
            ((LinearLayout) page.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
            idleFor(200);
            ListView list = page.findViewById(R.id.fragmentContent).findViewById(R.id.list);
            assertEquals(3, list.getCount()); // the chosen article categories, then "edit"
            // Position 1 is Olahraga, so its id 2 travels in EXTRA_CATEGORY_ID.
            list.performItemClick(null, 1, 1);
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(ListArticleActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(2, opened.getIntExtra("id.co.quavinia.ui.activity.ListArticleActivity.EXTRA_CATEGORY_ID", -1));

            // Child 2 is the edit row. It is clicked as a view rather than through
            // performItemClick.
            list.getChildAt(2).performClick();
            Intent edit = shadowOf(page).getNextStartedActivity();
            assertEquals(CategoryPagerActivity.class.getName(), edit.getComponent().getClassName());
            // Plays back an OK result from CategoryPagerActivity carrying the Video category and
            // section type 1. With section type 1, the page starts ListVideoActivity with id 11
            // instead of ListArticleActivity.
            shadowOf(page).receiveResult(edit, Activity.RESULT_OK, new Intent()
                    .putExtra(CategoryPagerActivity.RESULT_EXTRA_SELECTED_CATEGORY, AppManager.getCategoryStore().getAllCategories((byte) 1).get(0))
                    .putExtra(CategoryPagerActivity.RESULT_EXTRA_SELECTED_SECTION_TYPE, (byte) 1));
            Intent videos = shadowOf(page).getNextStartedActivity();
            assertEquals(ListVideoActivity.class.getName(), videos.getComponent().getClassName());
            assertEquals(11, videos.getIntExtra("id.co.quavinia.ui.activity.ListVideoActivity.EXTRA_CATEGORY_ID", -1));
        }
    }
}
