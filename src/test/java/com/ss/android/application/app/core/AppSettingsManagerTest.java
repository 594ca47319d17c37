package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.DetailAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsManagerTest {

    // the article database's local settings reach the shared instance, which registered for
    // settings updates too; other tests' updates must reach neither
    @After
    public void unregisterFromSettingsUpdates() {
        SettingsHolder.removeListener(AppSettingsManager.getInstance().settingsListener);
    }

    // the article database writes on its own worker thread
    private static List<DetailAction> awaitActions(AppSettingsManager manager, int count) throws InterruptedException {
        List<DetailAction> actions = manager.getDetailActions(0, 200);
        for (int i = 0; i < 100 && actions.size() != count; i++) {
            Thread.sleep(50);
            actions = manager.getDetailActions(0, 200);
        }
        return actions;
    }

    @Test
    public void userActionIsKeptForTheBatchUploadUntilItWasSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettingsManager manager = new AppSettingsManager(app);
        // it registered for settings updates; other tests' updates must not reach it
        SettingsHolder.removeListener(manager.settingsListener);

        manager.onDetailAction(new DetailAction(42L, 7L, 0, 1, 5_000L, 0, "{\"position\":\"feed\"}"));
        List<DetailAction> stored = awaitActions(manager, 1);
        assertEquals(1, stored.size());
        DetailAction action = stored.get(0);
        assertTrue(action.isValid());
        assertEquals(5_000L, action.getTime());
        assertTrue(action.getJson().contains("\"position\":\"feed\""));
        assertTrue(action.getJson().contains("\"item_id\":42"));

        manager.updateDetailActions(stored);
        assertEquals(0, awaitActions(manager, 0).size());
    }

    // a feed card's like (action 1) is kept with the item's own item and group ids
    @Test
    public void itemActionIsKeptWithTheItemsIds() throws Exception {
        AppSettingsManager manager = new AppSettingsManager(RuntimeEnvironment.getApplication());
        SettingsHolder.removeListener(manager.settingsListener);

        manager.onItemAction(1, 1072L, new SpipeItem(ItemType.ARTICLE, 1071L, 1072L, 0));
        List<DetailAction> stored = awaitActions(manager, 1);
        assertEquals(1072L, stored.get(0).itemId);
        assertEquals(1071L, stored.get(0).groupItemId);
        manager.updateDetailActions(stored); // the store is shared with the other test
        assertEquals(0, awaitActions(manager, 0).size());
    }
}
