/*
 * Exercises HeaderFooterAdapter through a small list-backed subclass without attaching any
 * RecyclerView. The tests check how the header, footer and empty-view slots sit around the items:
 * the total count, how positions shift, and which view types come out. They also check what index
 * the custom type hook receives, that reserved type values are refused, and which observer event
 * replacing the footer produces.
 */
package com.ss.android.uilib.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;
import org.junit.Test;

public class HeaderFooterAdapterTest {
    /**
     * Its createViewHolder throws, so any test that actually created a header, footer or empty
     * view would fail; only the producer's presence is used.
     */
    private static final ViewProducer PRODUCER = new ViewProducer() {
        @NonNull @Override public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) { throw new AssertionError(); }
        @Override public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {}
        @Override public void bindViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<?> payloads) {}
    };

    /**
     * Items come from the given list and view types from the given function, which lets tests
     * record the index passed in and return clashing values. Creating item holders throws for the
     * same reason as the producer.
     */
    static class Adapter extends HeaderFooterAdapter<RecyclerView.ViewHolder, String> {
        final List<String> items;
        final IntUnaryOperator customType;
        Adapter(List<String> items, IntUnaryOperator customType) {
            this.items = items;
            this.customType = customType;
        }
        @NonNull @Override public List<String> getItems() { return items; }
        @Override public int getCustomViewType(int viewType) { return customType.applyAsInt(viewType); }
        @Override public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}
        @NonNull @Override public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            throw new AssertionError();
        }
    }

    /**
     * Collects getItemViewType for every adapter position from 0 to the count, including the
     * header, footer and empty slots.
     */
    private static List<Integer> types(Adapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            types.add(adapter.getItemViewType(position));
        }
        return types;
    }

    @Test
    public void headerShiftsPositionsAndFooterComesLast() {
        Adapter adapter = new Adapter(List.of("a", "b"), i -> 0);
        adapter.setHeaderViewProducer(PRODUCER);
        // The footer is assigned straight to the field, so no setter runs here.
        adapter.footerViewProducer = PRODUCER;

        // One header, two items and one footer give 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals("a", adapter.getItem(1));
        // b sits at list index 1, and the header adds one, so its adapter position is 2; an item
        // not in the list gives -1.
        assertEquals(2, adapter.getItemPosition("b"));
        assertEquals(-1, adapter.getItemPosition("zzz"));
        List<Integer> types = types(adapter);
        // Slots 1 and 2 are the items and carry the custom type 0; the header and footer at each
        // end must have different types.
        assertEquals(List.of(0, 0), types.subList(1, 3));
        assertNotEquals(types.get(0), types.get(3));
    }

    @Test
    public void emptyListShowsHeaderAndEmptyViewButNotFooter() {
        Adapter withoutFooter = new Adapter(List.of(), i -> 0);
        withoutFooter.setHeaderViewProducer(PRODUCER);
        withoutFooter.setEmptyViewProducer(PRODUCER);
        Adapter withFooter = new Adapter(List.of(), i -> 0);
        withFooter.setHeaderViewProducer(PRODUCER);
        withFooter.setEmptyViewProducer(PRODUCER);
        withFooter.footerViewProducer = PRODUCER;

        // With no items, the count is the header plus the empty view, 2, with the footer left out.
        assertEquals(2, withFooter.getItemCount());
        assertTrue(withFooter.getEmptyShown());
        // The footer is left out, so the slots are the same as without one: header, then empty view.
        assertEquals(types(withoutFooter), types(withFooter));
        // The header and the empty view get different types.
        assertNotEquals(types(withFooter).get(0), types(withFooter).get(1));
    }

    @Test
    public void customTypeGetsListIndexAndReservedValuesAreRejected() {
        List<Integer> seen = new ArrayList<>();
        Adapter adapter = new Adapter(List.of("a", "b"), i -> { seen.add(i); return 7; });
        adapter.setHeaderViewProducer(PRODUCER);
        // With a header, adapter position 2 maps to list index 1, and only that index reaches the
        // hook.
        assertEquals(7, adapter.getItemViewType(2));
        assertEquals(List.of(1), seen);

        Adapter clashing = new Adapter(List.of("a"), i -> Integer.MAX_VALUE);
        // With no header, position 0 is the item itself, and a custom type of Integer.MAX_VALUE is
        // refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> clashing.getItemViewType(0));
    }

    @Test
    public void replacingTheFooterIsReportedAsAChange() {
        Adapter adapter = new Adapter(List.of("a"), i -> 0);
        // The first footer is set before the observer is registered, so whatever it signals is not
        // recorded.
        adapter.setFooterViewProducer(PRODUCER);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { events.add("inserted " + start); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("changed " + start); }
        });
        adapter.setFooterViewProducer(new ViewProducer() {
            @NonNull @Override public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) { throw new AssertionError(); }
            @Override public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {}
            @Override public void bindViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<?> payloads) {}
        });

        assertEquals(2, adapter.getItemCount());
        // Replacing the footer with another producer keeps the count at 2 and is reported as one
        // change at position 1, after the single item, rather than as an insert.
        assertEquals(List.of("changed 1"), events);
    }
}
