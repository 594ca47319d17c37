/*
 * Binds one article to a feed card that shows its title, source, age, comment count and up to
 * three images, and wires the card's click behaviour. `bindArticleInfo` fills the inflated layout,
 * caches the article and replaces any earlier `ActionBarPresenter` with a newly registered one.
 * That presenter receives this view as its `ActionBarStyleListener`, so its callbacks arrive in
 * `onStyleChanged`. The method then sets the card and more-icon click listeners and starts a
 * background preload of the article content. The presenter field is the only state shared across
 * calls; it is unregistered both on rebind and on detach.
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
import com.ss.android.application.app.image.loadBzImage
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
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.request.Priority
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

class ArticleThreeImageView : ImpressionConstraintLayout, ActionBarStyleListener {
    /**
     * Holds the presenter from the latest bind so it can be unregistered before it is replaced and
     * when the view leaves the window. It stays null until the first bind.
     */
    private var actionBarPresenter: com.ss.android.buzz.card.babe.actionbar.ActionBarPresenter? =
        null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Passing this view as the root attaches the layout's children directly to it. Every
        // `findViewById` with `!!` below depends on those ids existing in that layout.
        inflate(context, R.layout.article_three_image_view, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actionBarPresenter?.unregister()
    }

    /**
     * `INVISIBLE` rather than `GONE`, so the icon keeps its space and the surrounding layout does
     * not shift.
     */
    fun hideMoreIcon() {
        findViewById<SSImageView>(R.id.article_more_icon)!!.visibility = View.INVISIBLE
    }

    /**
     * The `style` value is written into the comment counter with the same formatting
     * `bindArticleInfo` uses for `commentNum`. The `articleModel` argument is not read.
     */
    override fun onStyleChanged(articleModel: ArticleModel, style: Int) {
        val comment = findViewById<SSTextView>(R.id.tv_comment_count)!!
        comment.text = AppViewUtils.formatCount(context, style.toLong())
    }

    fun bindArticleInfo(
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        config: ArticleThreeImageConfig = ArticleThreeImageConfig()
    ) {
        // Event reporting is gated by the config, so callers that report events themselves can
        // turn it off.
        if (config.enableParseEventHelper) {
            ArticleEventReporter.reportArticleEvents(article, eventParamHelper)
        }
        // Falls back to "0" when the helper has no category. The value is captured later by both
        // the card click handler and the content preload.
        val categoryName: String = eventParamHelper.getString("CATEGORY_NAME") ?: "0"

        val title = findViewById<SSTextView>(R.id.tv_title)!!
        title.text = article.title

        val source = findViewById<SSTextView>(R.id.article_source)!!
        source.text = article.sourceName

        val time = findViewById<SSTextView>(R.id.tv_time)!!
        time.text = TimeAgoFormatter.formatTimeAgo(article.publishTime)

        val comment = findViewById<SSTextView>(R.id.tv_comment_count)!!
        comment.text = AppViewUtils.formatCount(context, article.commentNum.toLong())

        article.imageList?.let {
            it.forEachIndexed { index, image ->
                var key: String = "${article.groupId}_${image.originalUri}"

                // The preview key joins the group id and the image URI. For example, group 42 with
                // URI "u" gives "42_u". The drawable found under that key serves as the
                // placeholder while the full image loads.
                val previewDrawable =
                    ImageDrawableHelper.getImageDrawable(key, image)
                // Only the first three images are used: index 0 goes to the left view, and 1 and 2
                // go to the right top and right bottom views. Extra images are ignored. With fewer
                // than three images, the unmatched views are not touched by this call.
                when (index) {
                    0 -> ImageLoader.instance.get().with(context)
                        .loadBzImage(image, true)
                        .placeholder(previewDrawable)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .crossFade(false)
                        .into(findViewById<SSImageView>(R.id.iv_left)!!)
                    1 -> ImageLoader.instance.get().with(context)
                        .loadBzImage(image, true)
                        .placeholder(previewDrawable)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .crossFade(false)
                        .into(findViewById<SSImageView>(R.id.iv_right_top)!!)
                    2 -> ImageLoader.instance.get().with(context)
                        .loadBzImage(image, true)
                        .placeholder(previewDrawable)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .crossFade(false)
                        .into(findViewById<SSImageView>(R.id.iv_right_bottom)!!)
                }
            }

        }
        //just cache article
        ArticleCache.cacheArticle(article.groupId, article, false)

        // Only one reference is kept, so the previous presenter must be unregistered here or it
        // would be dropped while still registered.
        actionBarPresenter?.unregister()
        actionBarPresenter = ActionBarPresenter(
            PassThroughParam(
                article,
                eventParamHelper,
                BuzzActionBarPosition.FEED_CARD_ACTION_BAR.position
            ),
            this
        ).apply {
            register()
        }

        // When clicks are disabled, no listener is set, so a listener installed by an earlier bind
        // on this view stays in place.
        if (config.enableClick) {

            setOnClickListener(
                object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun doClick(view: View?) {
                        view?.let {
                            // The click event is dispatched before navigation, using the context
                            // of the clicked view.
                            EventDispatcher.sendEventInContext(it.context, BuzzEvents.GroupClick(eventParamHelper))
                            // The long-article route receives the category name under the route
                            // string as its key, the group id, and the event parameters copied
                            // from the helper.
                            openUrl(
                                "//topbuzz/buzz/long_article"
                            ) {
                                putString("//topbuzz/buzz/long_article", categoryName)
                                putLong("group_id", article.groupId)
                                StatisticBundleHelper.putEventParams(this, eventParamHelper)
                            }
                        }
                    }
                }
            )
        }


        findViewById<SSImageView>(R.id.article_more_icon)!!
            .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

                override fun doClick(view: View?) {
                    view?.let {
                        // Prefers the current activity when it is a `FragmentActivity`, otherwise
                        // tries `article.content`. If neither is one, the click does nothing.
                        val activity =
                            AppData.inst().currentActivity as? FragmentActivity
                                ?: article.content as? FragmentActivity
                        if (activity != null) {
                            (ServiceFactory.getService(MoreActionDialogHost::class.java)).showMoreActionDialog(
                                article,
                                activity,
                                eventParamHelper,
                                EventDefine.SharePositionV1.BUZZ_CARD_MORE,
                                BuzzActionBarPosition.FEED_CARD_ACTION_BAR
                            )
                        }
                    }
                }
            })
        // Warms the content cache for the article detail using group id, item id, article type and
        // category. It runs on `GlobalScope`, so it is not cancelled when this view is detached or
        // rebound.
        GlobalScope.launch(ThreadPools.backgroundContext()) {
            DataRepository(
                ArticleContentRepository(),
                ThreadPools.ioDispatcher()
            ).preload(
                ArticleContentRequest(
                    article.groupId.toString(), article.itemId.toString(),
                    article.articleType.toString(), categoryName
                )
            )
        }
    }
}
