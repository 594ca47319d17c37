/*
 * Shows one article as a feed card, built from one of two layouts and filled in by
 * bindArticleInfo. On each bind, that method sets the title, source, relative time, cover image,
 * category row and a count, which is the read count for "Breaking News" tags and the comment count
 * otherwise. It also caches the article, swaps in a fresh ActionBarPresenter, wires the card and
 * more-icon clicks, and starts a background content preload. The presenter calls back into
 * onStyleChanged to refresh the count, and it is unregistered on rebind and on detach.
 */
package com.ss.android.buzz.section.babe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.DisplayTag
import com.ss.android.buzz.articledetail.request.ArticleContentRepository
import com.ss.android.buzz.articledetail.request.ArticleContentRequest
import com.ss.android.buzz.card.babe.actionbar.ActionBarPresenter
import com.ss.android.buzz.card.babe.actionbar.ActionBarStyleListener
import com.ss.android.buzz.card.babe.actionbar.PassThroughParam
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.framework.imageloader.base.ImageLoader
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

class ArticleRightImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr), ActionBarStyleListener {

    /**
     * Null until the first bind, then always the presenter for the most recently bound article.
     */
    var actionBarPresenter: ActionBarPresenter? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArticleRightImageView)
        // Reads the first attribute of the styleable by index, and it defaults to false when the
        // view is created without that attribute.
        val isDarkMode = typedArray.getBoolean(0, false)
        // The big-text layout is used only when the setting is on and the attribute is not set
        inflate(context, if (TextViewSettingsHelper.isBigTextSizeEnabled() && !isDarkMode) R.layout.article_right_image_view_big_text else R.layout.article_right_image_view, this)
        // The typed array must be recycled after its value is read and must not be used
        // afterwards.
        typedArray.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering stops style callbacks to a detached view, but the field is not cleared, so
        // the next bind unregisters it again before replacing it.
        actionBarPresenter?.unregister()
    }

    fun enlargeTitle() {
        // Every findViewById with !! in this class assumes both inflated layouts contain the id,
        // and a missing view throws NullPointerException.
        findViewById<SSTextView>(R.id.article_title)!!.setTextSize(18.0f)
    }

    fun hideMoreIcon() {
        findViewById<AppCompatImageView>(R.id.article_more_icon)!!.visibility = View.INVISIBLE
    }

    private fun updateTitleMaxLines(displayTag: DisplayTag?) {
        // The title gets 2 lines only when big text is off and a tag exists, and 3 lines
        // otherwise. A null tag also makes updateCategory hide the category row.
        val maxLines = if (TextViewSettingsHelper.isBigTextSizeEnabled() || null == displayTag) 3 else 2
        findViewById<SSTextView>(R.id.article_title)!!.maxLines = maxLines
    }

    private fun bindText(content: String?, textView: SSTextView) {
        // The view becomes visible even when content is null, which shows an empty text.
        textView.text = content
        textView.visibility = View.VISIBLE
    }

    private fun loadCoverImage(article: ArticleModel, image: BzImage) {
        // The placeholder key joins the group id and the original URI, so group 42 with URI "x"
        // gives "42_x".
        val placeholderDrawable = ImageDrawableHelper.getImageDrawable("${article.groupId}_${image.originalUri}", image)
        val request = ImageLoader.get().with(context).loadBzImage(image, true)
            .placeholder(placeholderDrawable)

        request.into(findViewById<SSImageView>(R.id.article_cover)!!)
    }

    private fun updateCategory(displayTag: DisplayTag?, isBreakingNews: Boolean) {
        // Without a tag, the whole category row is hidden and the icons and label keep their old
        // state.
        if (displayTag == null) {
            findViewById<LinearLayout>(R.id.category_layout)!!.visibility = View.GONE
            return
        }

        // Each branch sets both icons explicitly, so a recycled card that switches between
        // breaking and normal never shows both icons.
        if (isBreakingNews) {
            findViewById<LinearLayout>(R.id.category_layout)!!.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.article_rise_icon)!!.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.article_flash_icon)!!.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.article_category)!!.text = "Breaking News"
        } else {
            findViewById<LinearLayout>(R.id.category_layout)!!.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.article_flash_icon)!!.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.article_rise_icon)!!.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.article_category)!!.text = displayTag.content
        }
    }

    override fun onStyleChanged(articleModel: ArticleModel, updatedCount: Int) {
        // Breaking news cards show the read count, so only other cards take the updated count
        if (articleModel.displayTag?.content != "Breaking News") {
            // Only the text changes here, and the eye and comment icons stay as bindArticleInfo
            // set them.
            bindText(AppViewUtils.formatCount(context, updatedCount.toLong()), findViewById(R.id.article_view_or_comment_count)!!)
        }
    }

    fun bindArticleInfo(
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        config: ArticleRightImageConfig = ArticleRightImageConfig()
    ) {
        // Event reporting is optional per config, while the binding below always runs.
        if (config.enableParseEventHelper) {
            ArticleEventReporter.reportArticleEvents(article, eventParamHelper)
        }

        val displayTag = article.displayTag
        // Falls back to "0" when the helper has no category. The same value feeds both the detail
        // route extras and the preload request.
        val categoryName = eventParamHelper.getParam("CATEGORY_NAME") ?: "0"

        updateTitleMaxLines(displayTag)
        bindText(article.title, findViewById(R.id.article_title)!!)
        bindText(article.sourceName, findViewById(R.id.article_source)!!)
        bindText(TimeAgoFormatter.formatTimeAgo(article.publishTime), findViewById(R.id.article_publish_time)!!)

        // The middle cover is preferred over the first image of the list. When both are null no
        // load is made and the cover view is left untouched.
        val coverImage = article.middleCoverUrl ?: article.imageList?.firstOrNull()
        coverImage?.let { loadCoverImage(article, it) }

        // This uses the same literal comparison as onStyleChanged, so both paths agree on which
        // card shows the read count.
        val isBreakingNews = displayTag?.content == "Breaking News"
        updateCategory(displayTag, isBreakingNews)

        if (isBreakingNews) {
            bindText(AppViewUtils.formatCount(context, article.displayReadCount.toLong()), findViewById(R.id.article_view_or_comment_count)!!)
            findViewById<AppCompatImageView>(R.id.article_eye_icon)!!.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.article_comment_icon)!!.visibility = View.GONE
        } else {
            bindText(AppViewUtils.formatCount(context, article.commentNum.toLong()), findViewById(R.id.article_view_or_comment_count)!!)
            findViewById<AppCompatImageView>(R.id.article_eye_icon)!!.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.article_comment_icon)!!.visibility = View.VISIBLE
        }

        // Cached under the group id before the presenter is created.
        ArticleCache.cacheArticle(article.groupId, article, false)

        // The old presenter is unregistered first so that at most one presenter per view stays
        // registered across rebinds.
        actionBarPresenter?.unregister()
        actionBarPresenter = ActionBarPresenter(
            PassThroughParam(article, eventParamHelper, BuzzActionBarPosition.FEED_CARD_ACTION_BAR.position),
            this
        ).also { it.register() }

        // When clicks are disabled, no listener is set during this bind.
        if (config.enableClick) {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    view?.let {
                        EventDispatcher.sendEventInContext(it.context, BuzzEvents.GroupClick(eventParamHelper))
                        // The category is stored under the route string itself as the key, next to
                        // the group id and the event parameters copied from the helper.
                        openUrl("//topbuzz/buzz/long_article") {
                            putString("//topbuzz/buzz/long_article", categoryName)
                            putLong("group_id", article.groupId)
                            StatisticBundleHelper.putEventParams(this, eventParamHelper)
                        }
                    }
                }
            })
        }

        findViewById<View>(R.id.article_more_icon)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                view?.let {
                    // The current activity is preferred and the article's content is tried next.
                    // If neither is a FragmentActivity, the dialog is not shown.
                    val activity = (AppData.inst().currentActivity as? FragmentActivity)
                        ?: (article.content as? FragmentActivity)
                    activity?.let {
                        ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(
                            article, it, eventParamHelper, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR
                        )
                    }
                }
            }
        })

        // This runs in GlobalScope, so the preload is not cancelled when the view detaches or is
        // rebound, and every bind starts a new request.
        GlobalScope.launch(ThreadPools.backgroundContext()) {
            DataRepository(ArticleContentRepository(), ThreadPools.backgroundDispatcher()).preload(
                ArticleContentRequest(
                    article.groupId.toString(),
                    article.itemId.toString(),
                    article.articleType.toString(),
                    categoryName
                )
            )
        }
    }

    companion object
}
