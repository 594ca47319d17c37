package id.co.quavinia.core;

import java.io.Serializable;

/**
 * A reader's comment on an article, or a reply to one: its id, its writer, the article's id, its
 * text and when it was written (ms).
 */
public class Comment implements Serializable {

    private final int id;
    private final int userId;
    private final long articleId;
    private final String userName;
    private final String userAvatar;
    private final String text;
    private final long time;
    private final String replyTo;

    public Comment(int id, int userId, long articleId, String userName, String userAvatar, String text, long time,
            String replyTo) {
        this.id = id;
        this.userId = userId;
        this.articleId = articleId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.text = text;
        this.time = time;
        this.replyTo = replyTo;
    }

    public int getId() {
        return id;
    }

    public long getArticleId() {
        return articleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    /** What a page that shows comments hears of them: the count changed. */
    public interface CommentActionListener {
        void onCommentCountChanged(int newCount);
    }

    /** The answer of the delete dialog. */
    public interface DeleteCallback {
        void onConfirm(Comment comment);

        void onCancel(Comment comment);
    }

    private final java.util.List<Comment> replies = new java.util.ArrayList<>();

    public void addReply(Comment reply) {
        replies.add(reply);
    }

    public java.util.List<Comment> getReplies() {
        return replies;
    }

    /** The answer of the delete dialog, as the video page hears it. */
    public interface CommentActionListener2 {
        void onCancel(Comment comment);

        void onConfirm(Comment comment);
    }
}
