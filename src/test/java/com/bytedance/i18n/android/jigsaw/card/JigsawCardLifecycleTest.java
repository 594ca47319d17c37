/*
 * Tests JigsawCardLifecycle and JigsawCardContext against androidx LifecycleRegistry on the plain
 * JVM. Before each test, the ArchTaskExecutor delegate is replaced so that all work runs inline
 * and counts as main-thread; after each test, the delegate is cleared. One test records the events
 * a new card lifecycle sends. The other ties a card context to an owner and drives that owner to
 * destroyed.
 */
package com.bytedance.i18n.android.jigsaw.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JigsawCardLifecycleTest {
    /**
     * Minimal LifecycleOwner whose registry the test moves by hand with handleLifecycleEvent.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);
        @NonNull @Override public Lifecycle getLifecycle() { return registry; }
    }

    // LifecycleRegistry insists on the main thread; on the plain JVM the test thread stands in for it.
    @Before
    public void runAsMainThread() {
        // Runs disk and main-thread work inline on the calling thread, so observers get events
        // before the call returns.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(@NonNull Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(@NonNull Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void restore() {
        // A null delegate puts the executor back on its default, so later tests in the same JVM do
        // not inherit the inline one.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void cardStartsStartedAndDestroyIsSentOnce() {
        JigsawCardLifecycle lifecycle = new JigsawCardLifecycle();
        List<Lifecycle.Event> events = new ArrayList<>();
        // The cast makes the lambda a LifecycleEventObserver, which gets every event; added to a
        // STARTED registry, it is first replayed ON_CREATE and ON_START.
        lifecycle.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        assertSame(Lifecycle.State.STARTED, lifecycle.getLifecycle().getCurrentState());

        // The second destroy must add no further ON_DESTROY.
        lifecycle.destroy();
        lifecycle.destroy();
        // The list also holds the replayed ON_CREATE and ON_START, so only ON_DESTROY entries are
        // counted.
        assertEquals(1, events.stream().filter(e -> e == Lifecycle.Event.ON_DESTROY).count());
    }

    @Test
    public void cardContextIsDestroyedWithItsOwner() {
        Owner owner = new Owner();
        // The owner is resumed before the context is built on it.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        JigsawCardContext context = new JigsawCardContext(owner);

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // The context reaches DESTROYED through the owner's event alone, with no call on the
        // context itself.
        assertSame(Lifecycle.State.DESTROYED, context.getLifecycle().getLifecycle().getCurrentState());
    }
}
