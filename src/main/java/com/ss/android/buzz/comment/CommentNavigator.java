/*
 * Entry points for comment screens: factories for comment, comment list and like list fragments
 * and a CommentPresenter, plus calls that open the comment input dialog or the comment list over a
 * page. The shorter showWithActivity and showCommentInput defaults all end in the five-argument
 * showWithActivity that implementations supply. CommentNavigatorDefaults fills omitted arguments
 * from a bit mask: value 8 stands for the mode, 16 for the callback.
 */
package com.ss.android.buzz.comment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ss.android.commentinput.CommentInputArgs;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface CommentNavigator {
    Fragment createCommentFragment(long groupId, long itemId, long commentId, long replyId);

    Fragment createCommentFragment(long groupId, long commentId, boolean showInput);

    Fragment createCommentFragment(long groupId);

    Fragment createCommentFragment(long groupId, long commentId);

    CommentPresenter createCommentPresenter(FragmentActivity fragmentActivity);

    /**
     * The post's comment list for a page that shows it in place (the detail page's first tab).
     */
    Fragment createCommentListFragment(long creatorId, long groupId, long itemId, long topicId);

    /**
     * The users who liked a post (the detail page's second tab); a restricted post shows none.
     */
    Fragment createLikeListFragment(long itemId, long authorId, boolean restricted);

    DialogFragment showWithActivity(FragmentActivity fragmentActivity, FragmentManager fragmentManager, CommentInputArgs commentInputArgs, int mode, Function1<? super Boolean, Unit> callback);

    default DialogFragment showWithActivity(FragmentActivity fragmentActivity, FragmentManager fragmentManager, CommentInputArgs commentInputArgs) {
        // Mask 24 is 8 plus 16, so both arguments are replaced: mode becomes 1 and the callback
        // null, whatever the 0 and null passed here.
        return CommentNavigatorDefaults.showWithActivity(this, fragmentActivity, fragmentManager, commentInputArgs, 0, null, 24, null);
    }

    default DialogFragment showCommentInput(FragmentActivity fragmentActivity, FragmentManager fragmentManager, CommentInputArgs commentInputArgs) {
        // Delegates to the three-argument showWithActivity, so the mode used is 1, not 0.
        return showWithActivity(fragmentActivity, fragmentManager, commentInputArgs);
    }

    default DialogFragment showCommentInput(FragmentActivity fragmentActivity, FragmentManager fragmentManager, CommentInputArgs commentInputArgs, int mode) {
        // Goes straight to the implementation with the caller's mode and no callback, without the
        // defaults helper.
        return showWithActivity(fragmentActivity, fragmentManager, commentInputArgs, mode, null);
    }

    void showComments(Fragment fragment, FragmentManager fragmentManager, CommentContext commentContext, boolean showInput, boolean expand);

    /**
     * The GIF picker of a post's comment input.
     */
    Fragment createFragment(long creatorId, long groupId);

    /**
     * Shows a picker made by createFragment over the page; a picked GIF goes to the listener.
     */
    void openFragment(Fragment fragment, FragmentManager fragmentManager, CommentContext commentContext, boolean windowFullscreen, boolean showInput, CommentActionListener listener);

    void showComments(Fragment fragment, FragmentManager fragmentManager, CommentContext commentContext, boolean showInput, boolean expand, CommentActionListener commentActionListener);

    public final class CommentNavigatorDefaults {
        /**
         * Each set bit in mask means its argument was left out and gets its default value.
         */
        public static DialogFragment showWithActivity(CommentNavigator navigator, FragmentActivity fragmentActivity, FragmentManager fragmentManager, CommentInputArgs commentInputArgs, int mode, Function1 callback, int mask, Object superTarget) {
            // A non-null superTarget is always rejected.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showWithActivity");
            }
            // Example: mask 8 with mode 5 gives mode 1 and keeps the callback; mask 16 keeps mode
            // 5 and drops the callback; mask 0 passes both through.
            return navigator.showWithActivity(fragmentActivity, fragmentManager, commentInputArgs, (mask & 8) != 0 ? 1 : mode, (mask & 16) != 0 ? null : callback);
        }
    }
}
