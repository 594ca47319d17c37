/*
 * Starts one stub server for the class, with a feed of two cards. It drives the app from its main
 * entry through an AppStartTest, setting that object's app field and reading its activity field
 * directly. It taps the first card's title and checks which detail page opens. The server is
 * closed after the class's single test.
 */
package host;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ss.android.buzz.BuzzMainActivity;
import com.ss.android.buzz.articledetail.ArticleDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/** The start's tap option: on the main page, a tap on the first card's title ends on its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"host.click"}) // own sandbox: the URL classes read the stub server's base once
public class StartClickTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the first card has a group_id, so the extra tells the two cards apart.
        server = StubServerFixture.start(0, "{\"page_size\": 2, \"feed\": {\"0\": ["
                + "{\"cell_type\": 1, \"id\": 1, \"group_id\": 1, \"title\": \"Morning news\", \"content\": \"<p>Rain at noon</p>\"},"
                + "{\"cell_type\": 1, \"id\": 2, \"title\": \"Match report\"}]}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void tapOnTheFirstCardTitleOpensItsDetailPage() throws Exception {
        AppStartTest start = new AppStartTest();
        start.app = RuntimeEnvironment.getApplication();
        start.follow(new Intent(Intent.ACTION_MAIN).setClass(start.app, BuzzMainActivity.class));
        start.tap("tv_title");
        assertEquals(ArticleDetailActivity.class, start.activity.getClass());
        // The first card's group_id gives 1; had the second card opened, its missing extra would
        // read as the default 0 and fail the check.
        assertEquals(1L, start.activity.getIntent().getLongExtra("group_id", 0));
    }
}
