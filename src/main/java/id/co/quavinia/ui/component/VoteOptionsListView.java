/*
 * Turns a list of vote options into stacked buttons and reports taps. setData replaces the stored
 * list without redrawing, and render clears the layout and adds one button per option, so render
 * must be called after setData.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.model.VoteOption;

/**
 * A poll's options, one button each; a tap tells the listener the option and its index.
 */
public class VoteOptionsListView extends LinearLayout {

    public interface OptionItemListener {
        void onOptionSelected(VoteOption option, int index);
    }

    private final List<VoteOption> items = new ArrayList<>();
    private OptionItemListener listener;

    public VoteOptionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptionItemListener(OptionItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<VoteOption> options) {
        items.clear();
        items.addAll(options);
    }

    public List<VoteOption> getItemList() {
        return items;
    }

    public void render() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(items.get(i).getTitle());
            // Keeps option titles in their own letter case instead of the button's default
            // capitals.
            button.setAllCaps(false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The option is looked up in items by its index at tap time. If the list
                        // changes without a new render, the tap reports a different option or
                        // reaches past the end.
                        listener.onOptionSelected(items.get(index), index);
                    }
                }
            });
            addView(button);
        }
    }
}
