/*
 * Checks how ActivityStack.INSTANCE tracks pages through the LifecycleCallbacks it registers on
 * the Robolectric application. The singleton outlives a single test, so each test starts and ends
 * with an empty stack. Pages built with create() reach the stack through the platform's lifecycle
 * dispatch, and the tests also call onActivityCreated and onActivityDestroyed directly to add or
 * drop entries by hand. The queries checked are the top, the valid top, the page below another,
 * and lookup by name.
 */
package com.bytedance.i18n.foundation.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
    public static class FirstActivity extends Activity {}
    public static class SecondActivity extends Activity {}
    public static class ThirdActivity extends Activity {}
    public static class CompatActivity extends AppCompatActivity {}

    /**
     * A fresh callbacks object for each test instance; tearDown unregisters it so it stops feeding
     * the shared stack once the test ends.
     */
    private final ActivityStack.LifecycleCallbacks callbacks = new ActivityStack.LifecycleCallbacks();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before anything else, so every page created later in the test is recorded.
        ActivityStack.INSTANCE.registerCallbacks(app, callbacks);
        for (Activity a : ActivityStack.INSTANCE.getActivities()) {
            callbacks.onActivityDestroyed(a); // pages other tests of this sandbox left open
        }
    }

    @After
    public void tearDown() {
        // Destroying through the callbacks, rather than finishing the pages, empties the singleton
        // so the next test sees no leftovers.
        for (Activity a : ActivityStack.INSTANCE.getActivities()) {
            callbacks.onActivityDestroyed(a);
        }
        callbacks.unregister(app);
    }

    private static Activity create(Class<? extends Activity> clazz) {
        // Only create() is driven; the page's onCreate dispatches to the registered callbacks, and
        // that is what puts it on the stack.
        return Robolectric.buildActivity(clazz).create().get();
    }

    @Test
    public void createdActivitiesStackUpAndDestroyedOnesLeave() {
        Activity first = create(FirstActivity.class);
        Activity second = create(SecondActivity.class);
        assertSame(second, ActivityStack.INSTANCE.getTopActivity());

        // A repeated create for a page already tracked must not add a second entry: the stack
        // still holds just two pages.
        callbacks.onActivityCreated(first, null);
        assertArrayEquals(new Activity[] {second, first}, ActivityStack.INSTANCE.getActivities());

        callbacks.onActivityDestroyed(first);
        // Dropping first leaves second as the top.
        assertSame(second, ActivityStack.INSTANCE.getTopActivity());
    }

    @Test
    public void validTopActivityPopsFinishingEntries() {
        Activity first = create(FirstActivity.class);
        Activity second = create(SecondActivity.class);
        Activity third = create(ThirdActivity.class);
        // finish() only marks the pages as finishing; they stay on the stack until a query removes
        // them.
        second.finish();
        third.finish();

        // The valid top skips the finishing third and second, and the next assertion shows they
        // are removed from the stack, not just passed over.
        assertSame(first, ActivityStack.INSTANCE.getValidTopActivity());
        assertArrayEquals(new Activity[] {first}, ActivityStack.INSTANCE.getActivities());
    }

    @Test
    public void activityBelowSkipsFinishingOnesAndIsNullAtTheBottom() {
        Activity first = create(FirstActivity.class);
        Activity second = create(SecondActivity.class);
        Activity third = create(ThirdActivity.class);
        second.finish();

        // second is finishing, so the page below third is first; first is the bottom, so nothing
        // is below it, and a null argument also gives null.
        assertSame(first, ActivityStack.INSTANCE.getActivityBelow(third));
        assertNull(ActivityStack.INSTANCE.getActivityBelow(first));
        assertNull(ActivityStack.INSTANCE.getActivityBelow(null));
    }

    @Test
    public void findActivityByNameMatchesSimpleClassName() {
        create(FirstActivity.class);
        // Built but not created, so no lifecycle event fires; the next line adds it to the stack
        // by hand.
        AppCompatActivity compat = Robolectric.buildActivity(CompatActivity.class).get();
        callbacks.onActivityCreated(compat, null);

        // The lookup takes the simple class name, not the nested binary name that carries the test
        // class as a prefix.
        assertSame(compat, ActivityStack.INSTANCE.findActivityByName("CompatActivity"));
        assertNull(ActivityStack.INSTANCE.findActivityByName("Missing"));
    }
}
