/*
 * Opens the category editor for section 0 against a stub holding three section-0 categories and
 * one section-1 category. It then checks that unticking a row and long-pressing another are
 * written to the category store's chosen, ordered list for that section. The activity is destroyed
 * inside the try, so the stub server is still running while the activity shuts down.
 */
package id.co.quavinia.ui.activity.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.ui.activity.EditCategoryActivity;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.activity.sandbox"}) // own sandbox: NewsApi reads the base once
public class EditCategoryActivityTest {

    @Test
    public void chosenAndReorderedCategoriesAreSavedForThePagers() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"categories\": ["
                + "{\"id\": 1, \"name\": \"Nasional\", \"section\": 0}, {\"id\": 2, \"name\": \"Olahraga\", \"section\": 0},"
                + "{\"id\": 3, \"name\": \"Teknologi\", \"section\": 0}, {\"id\": 11, \"name\": \"Video\", \"section\": 1}]}}")) {
            ActivityController<EditCategoryActivity> controller = Robolectric.buildActivity(EditCategoryActivity.class,
                    new Intent().putExtra("extra_section_type", (byte) 0)).setup();
            ListView list = controller.get().findViewById(R.id.list);
            // Sleeps and idles the main looper so that results posted by the background load reach
            // the list. After 50 rounds of 100 ms (5 s) it stops, and the count assertion then
            // fails.
            for (int i = 0; i < 50 && list.getCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, list.getCount());

            // Drop Olahraga, then move Teknologi to the top.
            shadowOf(list).performItemClick(1);
            // The listener is called directly with no view, at position 2 and id 3, both
            // Teknologi's.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 3);

            List<String> shown = new ArrayList<>();
            // Reads the stored selection for section 0, which must now be Olahraga dropped and
            // Teknologi moved ahead of Nasional.
            for (Category category : AppManager.getCategoryStore().getCategories((byte) 0)) {
                shown.add(category.getName());
            }
            assertEquals("[Teknologi, Nasional]", shown.toString());
            // Row 0, now Teknologi, stays checked, so the check state moves with the reordered
            // item.
            assertTrue(list.isItemChecked(0));
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }
}
