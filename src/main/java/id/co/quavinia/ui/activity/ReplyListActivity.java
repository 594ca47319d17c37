package id.co.quavinia.ui.activity;

import android.content.Intent;

import id.co.quavinia.core.Comment;

/**
 * The replies to a comment (its extra parentComment): the comment list of its article narrowed to
 * that comment; the input posts a reply to it.
 */
public class ReplyListActivity extends CommentListActivity {

    private Comment parent() {
        return (Comment) getIntent().getSerializableExtra(EXTRA_PREFIX + "parentComment");
    }

    @Override
    protected Intent withTarget(Intent input) {
        return input.putExtra(EXTRA_PREFIX + "parentComment", parent());
    }

    @Override
    protected String listPath() {
        return "/kilat/comments?article_id=" + parent().getArticleId() + "&reply_to=" + parent().getId();
    }
}
