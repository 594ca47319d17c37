package com.ss.android.buzz.comment.framework

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentPresenter
import com.ss.android.buzz.comment.event.CommentAddedEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.comment.CommentRequest
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * One per page (an activity's view model): the post its comment list shows, bound by the page.
 * Posts comments on that post: a comment the server takes is told to the comment lists
 * (`CommentAddedEvent`) and the post's new comment count to its cards and pages.
 */
class CommentPresenterImpl : ViewModel(), CommentPresenter {
    val post = MutableLiveData<ArticleModel>()
    private val repository = CommentRepository()
    private var replyTarget: Comment? = null
    private var eventParamHelper: EventParamHelper? = null

    override fun bind(articleModel: ArticleModel) {
        post.value = articleModel
    }

    override fun setEventParams(eventParamHelper: EventParamHelper?) {
        this.eventParamHelper = eventParamHelper
    }

    /**
     * A comment handed in is the one the next post replies to.
     */
    override fun onEvent(event: Any?) {
        (event as? Comment)?.let { replyTarget = it }
    }

    override fun onInputOpen() {
        clear()
    }

    override fun clear() {
        replyTarget = null
    }

    override fun refresh() {
        eventParamHelper = null
    }

    /**
     * comment, else the reply target, is the comment this one answers. A blank text or an unbound
     * post sends nothing.
     */
    override fun postComment(commentRequest: CommentRequest, comment: Comment?) {
        val article = post.value ?: return
        val text = commentRequest.text.trim()
        if (text.isEmpty() && commentRequest.gifUrl == null) {
            return
        }
        val parent = comment ?: replyTarget
        CoroutineScope(ThreadPools.main()).launch {
            try {
                val posted = repository.postComment(
                    article.groupId, article.itemId, text, parent?.id ?: 0, commentRequest.gifId, commentRequest.gifUrl
                )
                article.commentNum += 1
                EventBus.getDefault().post(CommentAddedEvent(posted))
                EventBus.getDefault().post(BuzzEvent.BuzzEventSubtype(article.groupId, article.commentNum))
            } catch (e: Exception) {
                ToastUtils.show(R.string.comment_post_failed, Toast.LENGTH_SHORT)
            }
        }
    }
}
