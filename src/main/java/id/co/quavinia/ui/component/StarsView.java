/*
 * Draws five tappable star glyphs in a centred horizontal row and reports ratings. Each star's
 * click handler captures its own 1-based count, and select recolours all the stars before
 * notifying the listener, so taps still work before any listener is set.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row; a tap on one lights it and those before it, and the listener hears how
 * many (1 to 5).
 */
public class StarsView extends LinearLayout {

    public interface RatingListener {
        void onRate(int selectedStars);
    }

    private RatingListener listener;

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(32);
            star.setTextColor(0xFFBDBDBD);
            star.setPadding(8, 8, 8, 8);
            // i + 1 makes the first star report 1 and the fifth report 5.
            final int stars = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(stars);
                }
            });
            addView(star);
        }
    }

    public void setRatingListener(RatingListener listener) {
        this.listener = listener;
    }

    private void select(int stars) {
        // Children before index stars get the lit colour and the rest get the unlit one, so a tap
        // on the third star lights indices 0 to 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < stars ? 0xFFFFB300 : 0xFFBDBDBD);
        }
        if (listener != null) {
            listener.onRate(stars);
        }
    }
}
