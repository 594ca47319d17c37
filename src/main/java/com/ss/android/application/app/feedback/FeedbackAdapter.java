/*
 * Turns a list of feedback items plus an optional note into one row per entry. Each row is a
 * vertical layout built in code, with a text view above a fixed-size picture. setData replaces the
 * list and the note together and refreshes every row. The note shifts all item positions by one,
 * so the index arithmetic in onBindViewHolder must stay in step with getItemCount. Rows are
 * recycled, so bind resets gravity, text and picture visibility on every call.
 */
package com.ss.android.application.app.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.image.AppImageLoader;
import com.ss.android.uilib.base.SSImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback thread: the server's note on top, then each message, the user's on the right and
 * the team's replies on the left, with its text and picture (a tap on the picture goes to the
 * listener).
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.MessageHolder> {
    private final Context context;
    private final List<FeedbackItem> data = new ArrayList<>();
    /**
     * Null or empty means there is no note row.
     */
    private String note;
    private OnImageClickListener imageClickListener;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown. items must not be null.
     */
    public void setData(List<FeedbackItem> items, String extra) {
        data.clear();
        data.addAll(items);
        note = extra;
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Changing it without a notify call leaves the
     * shown rows out of step.
     */
    public List<FeedbackItem> getData() {
        return data;
    }

    private boolean hasNote() {
        return !TextUtils.isEmpty(note);
    }

    @Override
    public int getItemCount() {
        // For example, three items with a note give four rows, and with an empty note they give
        // three.
        return data.size() + (hasNote() ? 1 : 0);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // With a note, row 0 is the note and row 2 shows data.get(1). Without a note, row 2 shows
        // data.get(2).
        if (hasNote() && position == 0) {
            // The null item makes the note row left-aligned and leaves it without a picture.
            holder.bind(null, note);
        } else {
            FeedbackItem item = data.get(position - (hasNote() ? 1 : 0));
            holder.bind(item, item.text);
        }
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final TextView text;
        final SSImageView picture;

        MessageHolder(LinearLayout row) {
            super(row);
            this.row = row;
            text = new TextView(row.getContext());
            text.setTextSize(15);
            picture = new SSImageView(row.getContext());
            row.addView(text);
            // Converts 120 dp to pixels; at density 3.0 that is 360 px square.
            int size = (int) (120 * row.getResources().getDisplayMetrics().density);
            row.addView(picture, new LinearLayout.LayoutParams(size, size));
        }

        void bind(FeedbackItem item, String content) {
            // Only the user's own messages go to the right; the team's replies and the note go to
            // the left.
            row.setGravity(item != null && item.type == FeedbackItem.TYPE_USER ? Gravity.END : Gravity.START);
            text.setText(content);
            text.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            boolean hasPicture = item != null && !TextUtils.isEmpty(item.imageUrl);
            picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
            if (hasPicture) {
                AppImageLoader.loadImage(picture, item.imageUrl);
                // The lambda captures this row's item, and the listener field is read at tap time,
                // so a listener set after binding still receives taps.
                picture.setOnClickListener(v -> {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(item.imageUrl, null, v);
                    }
                });
            }
        }
    }
}
