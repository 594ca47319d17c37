/*
 * Tests the singleton ItemStateDispatcher against a stub Owner whose only real state is its
 * observer map and its RecyclerView; its other owner methods do nothing, so every callback comes
 * from the dispatcher. Recorder, an inner class, appends to the test instance's events list,
 * letting each test assert the exact order of callbacks across observers. The cases cover pause
 * and resume reaching only attached hook children, per-item dispatch with a repeated observer,
 * destroy forgetting the item, and an owner with no RecyclerView.
 */
package com.ss.android.buzz.feed.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ss.android.buzz.BuzzFeatureHook;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemStateDispatcherTest {
    /**
     * JUnit makes a new instance for each test method, so events starts empty in every test, while
     * the dispatcher is one shared object.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AbsRecycleViewItemStateOwner.ItemStateDispatcher dispatcher =
            AbsRecycleViewItemStateOwner.ItemStateDispatcher.INSTANCE;
    private final List<String> events = new ArrayList<>();

    /**
     * A View that is also a hook can be a child of the RecyclerView and a key of the observer map
     * at once.
     */
    static class HookView extends View implements BuzzFeatureHook {
        HookView(Context context) { super(context); }
    }

    /**
     * A hook that is never added as a view, used for items that are not attached.
     */
    static class HookItem implements BuzzFeatureHook {}

    static class Owner implements AbsRecycleViewItemStateOwner {
        final Map<BuzzFeatureHook, List<IRecycleViewItemStateObserver>> map = new HashMap<>();
        final RecyclerView recyclerView;

        Owner(RecyclerView recyclerView) { this.recyclerView = recyclerView; }

        /**
         * Returns the live map, so tests can see what the dispatcher stored or removed.
         */
        @Override public Map<BuzzFeatureHook, List<IRecycleViewItemStateObserver>> getItemObserverMap() { return map; }
        @Override public RecyclerView getRecyclerView() { return recyclerView; }
        @Override public void onItemBound(BuzzFeatureHook hook) {}
        @Override public void dispatchItemState(BuzzFeatureHook hook, IRecycleViewItemStateObserver.Action action) {}
        @Override public void addItemStateObserver(BuzzFeatureHook hook, IRecycleViewItemStateObserver listener) {}
        @Override public void removeItemStateObserver(BuzzFeatureHook hook) {}
        @Override public void onItemUnbound(BuzzFeatureHook hook) {}
    }

    /** Records every callback as "name:event". */
    class Recorder implements IRecycleViewItemStateObserver {
        final String name;

        Recorder(String name) { this.name = name; }

        @Override public void onAction(Action action) { events.add(name + ":" + action); }
        @Override public void onItemAttached() { events.add(name + ":attached"); }
        @Override public void onItemDetached() { events.add(name + ":detached"); }
        @Override public void onPaused() { events.add(name + ":paused"); }
        @Override public void onResumed() { events.add(name + ":resumed"); }
        @Override public void onDestroyed() { events.add(name + ":destroyed"); }
    }

    @Test
    public void pauseAndResumeReachOnlyObserversOfAttachedHookChildren() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        HookView shown = new HookView(context);
        // Children are added straight to the RecyclerView, with no adapter, so they count as
        // attached.
        recyclerView.addView(shown);
        // This plain View child is no hook, so it has no observers and gets no callbacks.
        recyclerView.addView(new View(context));
        Owner owner = new Owner(recyclerView);
        dispatcher.addObserver(owner, shown, new Recorder("shown"));
        // "off" is registered on a hook that is not among the children, so pauseAll and resumeAll
        // pass it by.
        dispatcher.addObserver(owner, new HookItem(), new Recorder("off"));

        dispatcher.pauseAll(owner);
        dispatcher.resumeAll(owner);

        assertEquals(List.of("shown:paused", "shown:resumed"), events);
    }

    @Test
    public void itemCallbacksReachEachOfThatItemsObserversOnce() {
        Owner owner = new Owner(new RecyclerView(context));
        HookItem item = new HookItem();
        Recorder a = new Recorder("a");
        dispatcher.addObserver(owner, item, a);
        // The same Recorder is added twice; the expected events below show it called once per
        // callback.
        dispatcher.addObserver(owner, item, a);
        dispatcher.addObserver(owner, item, new Recorder("b"));
        dispatcher.addObserver(owner, new HookItem(), new Recorder("other"));

        dispatcher.attachItem(owner, item);
        dispatcher.dispatchAction(owner, item, IRecycleViewItemStateObserver.Action.PLAY);
        dispatcher.detachItem(owner, item);

        // Observers are called in the order they were added, a before b, and "other", on another
        // item, hears nothing.
        assertEquals(List.of("a:attached", "b:attached", "a:PLAY", "b:PLAY", "a:detached", "b:detached"), events);
    }

    @Test
    public void destroyNotifiesThenForgetsTheItem() {
        Owner owner = new Owner(new RecyclerView(context));
        HookItem item = new HookItem();
        dispatcher.addObserver(owner, item, new Recorder("a"));

        dispatcher.destroyItem(owner, item);
        // Attaching after destroy records no event, since the item's entry is gone from the map.
        dispatcher.attachItem(owner, item);

        assertEquals(List.of("a:destroyed"), events);
        assertFalse(owner.map.containsKey(item));
    }

    @Test
    public void withoutARecyclerViewNothingIsStoredOrDispatched() {
        // With a null RecyclerView, addObserver stores nothing and pauseAll reaches no observer.
        Owner owner = new Owner(null);
        dispatcher.addObserver(owner, new HookItem(), new Recorder("a"));
        dispatcher.pauseAll(owner);
        assertTrue(owner.map.isEmpty());
        assertTrue(events.isEmpty());
    }
}
