/*
 * Checks two things about MainViewModel. Its string live data starts with the city name stored in
 * the nearby-city preference, and postDelayed2 runs its block on the main looper once that
 * looper's clock passes the delay.
 */
package com.ss.android.buzz.main;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.buzz.BuzzNearbySpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {
    @Test
    public void titleIsTheStoredNearbyCityAndDelayedBlocksRunOnTheMainLooper() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        BuzzNearbySpModel.CityInfo city = new BuzzNearbySpModel.CityInfo("Bandung", "1650357", 2);
        BuzzNearbySpModel.INSTANCE.getNearbyCurrentCity().setValue(city);

        MainViewModel model = new MainViewModel();
        assertEquals("Bandung", model.getStringLiveData().getValue());

        // A one-element array lets the lambda count runs, since a Java lambda can only capture
        // effectively final locals.
        int[] runs = {0};
        model.postDelayed2(1000L, () -> {
            runs[0]++;
            return kotlin.Unit.INSTANCE;
        });
        // Advancing one second reaches the 1000 ms delay exactly, so the block runs once.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, runs[0]);
    }
}
