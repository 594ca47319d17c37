/*
 * Tests two LiveData extensions with every LiveData task run inline. toDistinct must pass the
 * first value and then only values that the given predicate accepts against the last value passed.
 * observeUntil must remove its observer after the callback returns true.
 */
package com.ss.android.utils.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LiveDataKtTest {
    /** Runs every LiveData task at once on the test thread, which counts as the main thread. */
    @Before
    public void runTasksInline() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void restoreExecutor() {
        // Clearing the delegate puts back the default executor, so the inline one does not leak
        // into other tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void toDistinctDropsRepeatsButAlwaysPassesTheFirstValue() {
        MutableLiveData<Integer> source = new MutableLiveData<>();
        List<Integer> seen = new ArrayList<>();
        // The predicate accepts a value only when it differs from the last value passed.
        LiveDataKtKt.toDistinct(source, (last, value) -> !Objects.equals(last, value)).observeForever(seen::add);

        for (Integer value : new Integer[] {null, null, 1, 1, 2, 1}) {
            source.setValue(value);
        }

        // The first null passes although there is no earlier value. The second null and the second
        // 1 are dropped, and the final 1 passes because it differs from the 2 just before it.
        assertEquals(java.util.Arrays.asList(null, 1, 2, 1), seen);
    }

    @Test
    public void observeUntilUnsubscribesOnceTerminateIsTrue() {
        MutableLiveData<String> source = new MutableLiveData<>();
        List<String> seen = new ArrayList<>();
        LiveDataKtKt.observeUntil(source, value -> {
            seen.add(value);
            return "done".equals(value);
        });
        source.setValue("a");
        // Returning false for a keeps the observer attached.
        assertTrue(source.hasObservers());
        source.setValue("done");
        // After done returned true the observer is gone, so late never reaches the list.
        source.setValue("late");

        assertFalse(source.hasObservers());
        assertEquals(List.of("a", "done"), seen);
    }
}
