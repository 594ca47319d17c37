/*
 * Checks that the context wrapper hands out a layout inflater bound to itself. Within one thread
 * the same inflater comes back each time, while a different thread gets its own one. Both tests
 * read the inflater through getSystemService.
 */
package com.ss.android.buzz.inflate;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InflaterContextWrapperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void inflaterIsClonedIntoTheWrapperAndReusedOnTheSameThread() {
        // The wrapper is built over the application context with the platform Material theme.
        InflaterContextWrapper wrapper = new InflaterContextWrapper(app, android.R.style.Theme_Material);

        LayoutInflater first = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The inflater's context is the wrapper itself rather than the application, so the
        // wrapper's theme applies to inflated views.
        assertSame(wrapper, first.getContext());
        // A second lookup on the same thread returns the very same instance.
        assertSame(first, wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Test
    public void anotherThreadGetsItsOwnInflater() throws Exception {
        InflaterContextWrapper wrapper = new InflaterContextWrapper(app, android.R.style.Theme_Material);
        Object mine = wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AtomicReference<Object> theirs = new AtomicReference<>();
        // The lookup runs on a new thread, and its result is passed back through an atomic
        // reference.
        Thread thread = new Thread(() -> theirs.set(wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
        thread.start();
        // join makes sure the other thread's lookup has finished before the assertions read it.
        thread.join();
        // Different threads must not share an inflater.
        assertNotSame(mine, theirs.get());
        // That thread's inflater is still bound to the same wrapper.
        assertSame(wrapper, ((LayoutInflater) theirs.get()).getContext());
    }
}
