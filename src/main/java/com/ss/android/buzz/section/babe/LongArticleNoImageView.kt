/*
 * Shows a feed card for a long article without an image and wires up its interactions. bindArticle
 * is the entry point. It may fill the caller's EventParamHelper, sets the texts, caches the
 * article, replaces the action bar presenter, attaches the click listeners and starts a background
 * content preload. The same helper goes to the presenter, both listeners and the click event, so
 * they all report the same parameters. The presenter is unregistered on each rebind and on detach.
 */
package com.ss.android.buzz.section.babe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.request.ArticleContentRepository
import com.ss.android.buzz.articledetail.request.ArticleContentRequest
import com.ss.android.buzz.card.babe.actionbar.ActionBarPresenter
import com.ss.android.buzz.card.babe.actionbar.ActionBarStyleListener
import com.ss.android.buzz.card.babe.actionbar.PassThroughParam
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.kirby.DataRepository
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LongArticleNoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr), ActionBarStyleListener {

    /**
     * Stays null until the first bindArticle, and each later bind replaces it.
     */
    private var actionBarPresenter: ActionBarPresenter? = null

    init {
        // Every findViewById with !! below expects this layout to hold that id, or it throws a
        // NullPointerException.
        inflate(context, R.layout.bp, this)
    }

    override fun onStyleChanged(articleModel: ArticleModel, style: Int) {
        val commentCount = findViewById<SSTextView>(R.id.tv_comment_count)
        // The style value passes through the same formatCount that bindArticle uses for
        // commentNum.
        commentCount!!.text = AppViewUtils.formatCount(context, style.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field keeps its value, so the next bind unregisters it again before replacing it.
        actionBarPresenter?.unregister()
    }

    fun bindArticle(article: ArticleModel, eventParamHelper: EventParamHelper, config: ArticleNoImageConfig = ArticleNoImageConfig()) {

        // When this is off, the helper is used as given, without the group, item, impression or
        // media keys.
        if (config.enableParseEventHelper) {
            ArticleEventReporter.reportArticleEvents(article, eventParamHelper)
        }
        // Falls back to "0" when the key is absent. The value is reused by the click listener and
        // the preload request.
        val categoryName = eventParamHelper.getString("CATEGORY_NAME") ?: "0"

        findViewById<SSTextView>(R.id.tv_title)!!.text = article.title
        findViewById<SSTextView>(R.id.article_source)!!.text = article.sourceName
        findViewById<SSTextView>(R.id.tv_time)!!.text = TimeAgoFormatter.formatTimeAgo(article.publishTime)
        findViewById<SSTextView>(R.id.tv_comment_count)!!.text = AppViewUtils.formatCount(context, article.commentNum.toLong())

        ArticleCache.cacheArticle(article.groupId, article, false)

        // Unregistering first keeps a rebound view from leaving the old presenter registered.
        actionBarPresenter?.unregister()
        actionBarPresenter = ActionBarPresenter(PassThroughParam(article, eventParamHelper, BuzzActionBarPosition.FEED_CARD_ACTION_BAR.position), this)
        actionBarPresenter?.register()

        // When this is off, no listener is set, but one set by an earlier bind stays attached.
        if (config.enableClick) {
            setOnClickListener(ArticleClickListener(eventParamHelper = eventParamHelper, categoryName = categoryName, article = article))
        }

        // The more icon gets its listener whatever the config says.
        findViewById<SSImageView>(R.id.article_more_icon)!!.setOnClickListener(MoreClickListener(article = article, eventParamHelper = eventParamHelper))

        // The preload runs in GlobalScope on the work dispatcher, so detaching or rebinding does
        // not cancel it. The ids and the type are passed as strings.
        GlobalScope.launch(ThreadPools.workDispatcher()) {
            val articleRepository = DataRepository(ArticleContentRepository(), ThreadPools.ioDispatcher())
            articleRepository.preload(ArticleContentRequest(groupId = article.groupId.toString(), itemId = article.itemId.toString(), aggrType = article.articleType.toString(), category = categoryName))
        }
    }

    fun hideMoreIcon() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        findViewById<SSImageView>(R.id.article_more_icon)!!.visibility = View.INVISIBLE
    }

    /**
     * The debounce interval stops quick repeated taps from firing opens one after another.
     */
    class ArticleClickListener(
        private val eventParamHelper: EventParamHelper,
        private val categoryName: String,
        private val article: ArticleModel
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            // Sends GroupClick first, then opens the long-article route with group_id, the
            // category and the event parameters in its bundle.
            v?.let { view ->
                EventDispatcher.sendEventInContext(view.context, BuzzEvents.GroupClick(eventParamHelper))

                openUrl("//topbuzz/buzz/long_article") {
                    putString("//topbuzz/buzz/long_article", categoryName)
                    putLong("group_id", article.groupId)
                    StatisticBundleHelper.putEventParams(this, eventParamHelper)
                }
            }
        }
    }

    class MoreClickListener(
        private val article: ArticleModel,
        private val eventParamHelper: EventParamHelper
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v?.let {
                // Tries the current activity first and then article.content. If neither is a
                // FragmentActivity, the tap does nothing.
                var activity = AppData.inst().currentActivity as? FragmentActivity
                if (activity == null) {
                    activity = article.content as? FragmentActivity
                }

                if (activity != null) {
                    // The dialog host is looked up at click time and shown at the feed card action
                    // bar position.
                    val moreActionDialogHost = ServiceFactory.getService(MoreActionDialogHost::class.java)
                    moreActionDialogHost.showMoreActionDialog(article, activity, eventParamHelper, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR)
                }
            }
        }
    }
}
