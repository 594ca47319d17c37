/*
 * Keeps a list of top-level comments plus id sets for the liked and hidden ones, and rebuilds
 * every row from them on each change through refresh(). Rows are plain text views, one per comment
 * and one per direct reply.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import id.co.quavinia.core.Comment;
import id.co.quavinia.core.CommentQueue;
import id.co.quavinia.core.model.content.JContentItem;

/**
 * A content item's comments on its detail page, each as "name: text" with its replies under it;
 * the actions on a comment (like, hide, delete, queue, share) change the list and tell the page.
 */
public class CommentListView extends LinearLayout {

    private final Comment.CommentActionListener listener;
    private final String location;
    private final List<Object> items = new ArrayList<>();
    /**
     * Keyed by comment id, not by object, so a like or a hide carries over to an equal comment in
     * data set later.
     */
    private final Set<Integer> liked = new HashSet<>();
    private final Set<Integer> hidden = new HashSet<>();

    /** The host page hears of the count when it is a CommentActionListener. */
    public CommentListView(Context context, JContentItem content, android.app.Activity host, int style,
            String location) {
        super(context);
        // Any other host leaves the listener null, and then deleteComment tells no one.
        this.listener = host instanceof Comment.CommentActionListener ? (Comment.CommentActionListener) host : null;
        this.location = location;
        setOrientation(VERTICAL);
    }

    /** The list's items: the pinned comments first, then the others not among them. */
    public static List<Object> buildItems(List<Comment> comments, List<Comment> pinned) {
        // Pinned comments come first, in their own order; a later comment equal to one already
        // listed is skipped, so pinned [B] with comments [A, B, C] gives [B, A, C].
        List<Object> items = new ArrayList<Object>(pinned);
        for (Comment comment : comments) {
            if (!items.contains(comment)) {
                items.add(comment);
            }
        }
        return items;
    }

    public void setData(List<Object> data) {
        items.clear();
        items.addAll(data);
    }

    public List<Object> getItemList() {
        // The live list, not a copy, so changes made through it show at the next refresh.
        return items;
    }

    public void refresh() {
        removeAllViews();
        for (Object item : items) {
            Comment comment = (Comment) item;
            addRow(comment, "");
            // Only direct replies are drawn, indented by four spaces; their own replies are not
            // shown.
            for (Comment reply : comment.getReplies()) {
                addRow(reply, "    ");
            }
        }
    }

    public void render() {
        refresh();
    }

    private void addRow(Comment comment, String indent) {
        TextView row = new TextView(getContext());
        // A hidden comment keeps its row and name but shows an ellipsis in place of its text.
        String text = hidden.contains(comment.getId()) ? "\u2026" : comment.getText();
        row.setText(indent + comment.getUserName() + ": " + text + (liked.contains(comment.getId()) ? "  \u2665" : ""));
        addView(row);
    }

    public void likeComment(Comment comment) {
        liked.add(comment.getId());
        refresh();
    }

    public void hideComment(Comment comment) {
        hidden.add(comment.getId());
        refresh();
    }

    public void unhideComment(Comment comment) {
        hidden.remove(comment.getId());
        refresh();
    }

    public void deleteComment(Comment comment) {
        // Removal goes by equals on the top-level list, and the count sent is that list's size, so
        // replies are not counted.
        items.remove(comment);
        refresh();
        if (listener != null) {
            listener.onCommentCountChanged(items.size());
        }
    }

    public void queueComment(Comment comment) {
        // Only hands the comment to the queue; the list and its rows stay as they are.
        CommentQueue.getInstance(getContext()).add(comment);
    }

    public void shareComment(Comment comment) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, comment.getUserName() + ": " + comment.getText())
                .putExtra("location", location);
        // The chooser has no title, and the new-task flag is needed because the view's context
        // need not be an Activity.
        getContext().startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private final Set<Integer> disliked = new HashSet<>();
    private final Set<Integer> reported = new HashSet<>();

    public void unlikeComment(Comment comment) {
        liked.remove(comment.getId());
        refresh();
    }

    public void dislikeComment(Comment comment) {
        disliked.add(comment.getId());
        // Disliking also drops a like, so the heart is gone at the next refresh.
        liked.remove(comment.getId());
        refresh();
    }

    public void undislikeComment(Comment comment) {
        disliked.remove(comment.getId());
        refresh();
    }

    /** Reported comments are hidden from the reader. */
    public void reportComment(Comment comment) {
        reported.add(comment.getId());
        hideComment(comment);
    }

    /** Moves the comment to the top of the list. */
    public void pinComment(Comment comment) {
        items.remove(comment);
        // A comment not yet in the list is inserted anyway; one already there moves, so pinning C
        // in [A, B, C] gives [C, A, B].
        items.add(0, comment);
        refresh();
    }
}
