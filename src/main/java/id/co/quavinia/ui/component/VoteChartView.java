/*
 * Rebuilds a vertical list of poll results from the stored content each time render is called: a
 * text label for each option, followed by a grey track holding a coloured bar. setPollingContent
 * must come before render, which reads the poll's options and the id the user voted for.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import id.co.quavinia.core.model.VoteOption;
import id.co.quavinia.core.model.attribute.JPollingAttribute;
import id.co.quavinia.core.model.content.JPollingContent;

/**
 * A poll's result: per option its title, share of the votes and count, over a bar as long as that
 * share; the user's own choice is marked and drawn in another colour.
 */
public class VoteChartView extends LinearLayout {

    private JPollingContent content;

    public VoteChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPollingContent(JPollingContent content) {
        this.content = content;
    }

    public void render() {
        removeAllViews();
        JPollingAttribute poll = content.getPollingAttribute();
        long total = 0;
        // The first pass sums all counts so that the second pass can work out each option's share.
        for (VoteOption option : poll.getOptions()) {
            total += option.getCount();
        }
        float density = getResources().getDisplayMetrics().density;
        for (VoteOption option : poll.getOptions()) {
            // Only the option whose id equals the poll's voted id gets the check mark and the
            // other bar colour.
            boolean chosen = option.getVoteId().equals(poll.getVotedId());
            // Shares are rounded per option, so counts of 1, 1 and 1 give 33% each. With no votes
            // at all every share is 0 instead of a division by zero.
            int percent = total == 0 ? 0 : (int) Math.round(option.getCount() * 100.0 / total);
            TextView label = new TextView(getContext());
            label.setText(String.format(Locale.getDefault(), "%s%s  %d%% (%d)", chosen ? "\u2713 " : "",
                    option.getTitle(), percent, option.getCount()));
            addView(label);

            LinearLayout track = new LinearLayout(getContext());
            track.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            View bar = new View(getContext());
            bar.setBackgroundColor(chosen ? Color.rgb(0x00, 0x75, 0xF8) : Color.rgb(0x90, 0x90, 0x90));
            // The bar and the remainder both have width 0, with weights percent and 100 - percent,
            // so a 67% share fills 67 of the track's 100 weight units. The height is 12dp scaled
            // by screen density.
            track.addView(bar, new LayoutParams(0, (int) (12 * density), percent));
            View rest = new View(getContext());
            track.addView(rest, new LayoutParams(0, (int) (12 * density), 100 - percent));
            LayoutParams trackParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            trackParams.bottomMargin = (int) (8 * density);
            addView(track, trackParams);
        }
    }
}
