package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view of the older version's pages, in the tabs' typeface once applyStyle is called.
 */
public class JTextView extends TextView {

    public JTextView(Context context) {
        super(context);
    }

    public JTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyStyle() {
        setTypeface(TabUtils.getInstance(getContext()).getTypeface(TabUtils.getFontName(getContext())));
    }

    /** Shown as a link: underlined, in the link colour. */
    public void applyLinkStyle() {
        setPaintFlags(getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        setTextColor(getLinkTextColors());
    }

    public void applyBoldStyle() {
        setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
    }

    /** The text again in the current style (after the reader changed it elsewhere). */
    public void refresh() {
        applyStyle();
    }

    public void refreshText() {
        applyStyle();
    }

    public void refreshTextSize() {
        applyStyle();
    }
}
