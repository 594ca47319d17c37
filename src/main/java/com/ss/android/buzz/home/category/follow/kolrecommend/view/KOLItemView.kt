/*
 * Shows one recommended account as a card: avatar, name with an optional author badge, follower
 * and post counts, a description, up to three article thumbnails and a follow button. bindData
 * fills every part from a KolItem and can run again on the same view, so each part is set to
 * visible or gone rather than left as before. It builds a child EventParamHelper with impression
 * and media fields added, and that helper goes to the follow presenter, the thumbnail click
 * listeners and the reporting calls. View lookups go through findCachedView, which a subclass
 * overrides together with getLayout to reuse the binding on a different layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.ArticleMeta
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.buildFollowAction
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.roundimage.RoundedImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.JsonUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import org.json.JSONObject
import java.util.HashMap

open class KOLItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until the first bindData; each bind replaces it with a new presenter, and
     * releaseFollowPresenter acts only on the one held at that moment.
     */
    var mFollowPresenter: FollowComponent.FollowPresenter? = null

    private var defaultCoverRes = R.drawable.w1
    private var animator: ValueAnimator? = null

    /**
     * Read from init during construction, so an override runs before the subclass's own fields are
     * initialized and must return a value that does not depend on them.
     */
    open fun getLayout(): Int = R.layout.hm

    init {
        // Inflates the layout with this view as parent, so the layout's children become direct
        // children of this ConstraintLayout.
        View.inflate(context, getLayout(), this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        if (context != null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.x9))
        }
    }

    fun releaseFollowPresenter() {
        mFollowPresenter?.onDetach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any animator still running once the view leaves the window.
        animator?.cancel()
    }
    private fun setDescription(value: String?) {
        // Null and empty text both hide the description entirely instead of leaving a blank line.
        if (value.isNullOrEmpty()) {
            findCachedView<TextView>(R.id.description).visibility = View.GONE
        } else {
            findCachedView<TextView>(R.id.description).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.description).text = value
        }
    }

    private fun bindArticles(item: BuzzUser, eventParamHelper: EventParamHelper) {
        // Clears thumbnails from an earlier bind, since a rebound view would otherwise add new
        // ones after the old.
        findCachedView<LinearLayout?>(R.id.article_container)?.removeAllViews()

        item.articles?.let { articleMeta ->
            val size = if (articleMeta.size > 3) 3 else articleMeta.size
            for (i in 0 until size) {
                val itemData = articleMeta[i]
                // Splits the screen width minus 40dp evenly into three squares; on a 1080px screen
                // at density 3, (1080 - 120) / 3 = 320px per side.
                val itemWidth =
                    ((DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(40, context)) / 3).toInt()

                val buzzItemLayoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)

                // Only thumbnails after the first get a 4dp left margin, so three items take three
                // widths plus two gaps.
                if (i != 0) {
                    buzzItemLayoutParams.setMargins(DimensionUtils.dpToPx(4, context).toInt(), 0, 0, 0)
                }
                // Inflated without a parent, so its size comes only from buzzItemLayoutParams
                // passed to addView below.
                val itemView = View.inflate(context, R.layout.tp, null)

                if (itemView != null) {
                    AppImageLoader.loadImage(
                        itemView.requireViewById<RoundedImageView>(R.id.article_cover).placeholder(
                            defaultCoverRes
                        ).centerCrop(),
                        itemData.coverUrl
                    )
                    // Only articles of type "Video" get the tag icon; any other type hides it.
                    if (itemData.articleType == "Video") {
                        itemView.requireViewById<SSImageView>(R.id.article_tag).visibility =
                            View.VISIBLE
                        itemView.requireViewById<SSImageView>(R.id.article_tag)
                            .setImageResource(R.drawable.a6k)
                    } else {
                        itemView.requireViewById<SSImageView>(R.id.article_tag).visibility =
                            View.GONE
                    }
                    // A tap opens the article detail and then sends the group click event, both
                    // using the child helper from bindData.
                    itemView.setOnClickListener(
                        KOLItemView.ArticleClickListener(
                            itemView,
                            itemData,
                            buzzItemLayoutParams,
                            this,
                            eventParamHelper,
                            item
                        )
                    )
                    findCachedView<LinearLayout?>(R.id.article_container)?.addView(
                        itemView,
                        buzzItemLayoutParams
                    )
                }
                // Runs once for each bound article during binding, not on tap, and also when
                // inflation returned null.
                reportUserClick(item, itemData, eventParamHelper)
            }
        }
    }

    /**
     * Writes enter_from into the helper it is given, which bindArticles receives from bindData,
     * then hands a log object with the article, impression and media ids to the ServiceProvider
     * action handler.
     */
    private fun reportUserClick(
        item: BuzzUser,
        itemData: ArticleMeta,
        eventParamHelper: EventParamHelper
    ) {
        eventParamHelper.putParam("enter_from", "click_recommend_people_list", false)
        val logPb = JSONObject()
        logPb.put("group_id", itemData.groupId)
        logPb.put("impr_id", item.imprId)
        logPb.put("media_id", item.mediaId)
        ServiceFactory.getService(ServiceProvider::class.java).getActionHandler().handle(
            context,
            logPb,
            eventParamHelper
        )
    }

    /**
     * Copies the article group id and the user's impression and media ids into a map, lets
     * GroupClick pull them in through extractJsonStrings, and dispatches the event;
     * ArticleClickListener calls it on each thumbnail tap.
     */
    private fun sendAsyncEvent(
        item: BuzzUser,
        itemData: ArticleMeta,
        eventParamHelper: EventParamHelper
    ) {
        val formatter = mutableMapOf<String, Any?>()
        formatter["group_id"] = itemData.groupId
        formatter["impr_id"] = item.imprId
        formatter["media_id"] = item.mediaId

        val groupClick = BuzzEvents.GroupClick(eventParamHelper)
        groupClick.extractJsonStrings(formatter)
        EventDispatcher.sendEvent(groupClick)
    }

    /**
     * Fills the whole card from data.user; position goes to the follow presenter and defaults to
     * 15, and the three flags let callers hide the divider, the follower count or the post count.
     */
    fun bindData(
        data: KolItem,
        eventParamHelper: EventParamHelper,
        scene: KOLScene,
        position: Int = 15,
        showDivider: Boolean = true,
        shouldShowFollowers: Boolean = true,
        shouldShowPosts: Boolean = true
    ) {
        AppImageLoader.loadImage(
            findCachedView<AvatarView>(R.id.kol_recommend_avatar).getAvatarIcon().circleCrop()
                .placeholder(R.drawable.a0y),
            data.user.avatarUrl
        )
        findCachedView<NameIconView>(R.id.name).setName(data.user.name)
        // setAuthorType is skipped entirely while isShowBlueIconEnable is off.
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            findCachedView<NameIconView>(R.id.name).setAuthorType(
                parseUserAuthorInfo(data.user.authorInfo)?.authType
            )
        }
        // Builds a child helper from the caller's, tagged with this class name; the fields added
        // below go to it, and it is the helper passed to the article views and the follow
        // presenter.
        val paramHelper = EventParamHelper(eventParamHelper, KOLItemView::class.java.name)
        data.user.imprId?.let { paramHelper.putLong("impr_id", it) }
        // mediaExtra is turned into a map and only media_type and media_category_1 are copied, as
        // strings; a null extra, a null map or an absent key adds nothing.
        data.user.mediaExtra?.let { detail ->
            JsonUtils.toMap(detail)?.let { map ->
                map["media_type"]?.let {
                    paramHelper.putString("media_type", it.toString())
                }
                map["media_category_1"]?.let {
                    paramHelper.putString("media_category_1", it.toString())
                }
            }
        }
        // A missing count is treated as 0, and 0 hides the line even when shouldShowFollowers is
        // true.
        val followers = data.user.followersCount ?: 0L
        val showFollowers = shouldShowFollowers && followers > 0
        if (showFollowers) {
            findCachedView<TextView?>(R.id.followers)?.visibility = View.VISIBLE
            findCachedView<TextView>(R.id.followers).text = context.getString(
                R.string.ox,
                AppViewUtils.formatCount(getContext(), data.user.followersCount ?: 0L)
            )
        } else {
            findCachedView<TextView?>(R.id.followers)?.visibility = View.GONE
        }
        val posts = data.user.postsCount ?: 0L
        val showPosts = shouldShowPosts && posts > 0
        if (showPosts) {
            findCachedView<TextView?>(R.id.tv_posts)?.visibility = View.VISIBLE
            // posts.toInt() only selects the plural form, so 1 can pick a singular wording, while
            // the number shown is the formatted count.
            findCachedView<TextView>(R.id.tv_posts).text =
                context.resources.getQuantityString(
                    R.plurals.d,
                    posts.toInt(),
                    AppViewUtils.formatCount(getContext(), posts)
                )
        } else {
            findCachedView<TextView?>(R.id.tv_posts)?.visibility = View.GONE
        }
        // The dot between the two counts appears only when both are shown.
        if (showFollowers && showPosts) {
            findCachedView<TextView?>(R.id.tv_point_divider)?.visibility = View.VISIBLE
        } else {
            findCachedView<TextView?>(R.id.tv_point_divider)?.visibility = View.GONE
        }

        // With a count line visible the description gets one line; with neither count it may take
        // two.
        findCachedView<TextView>(R.id.description).maxLines = if (showFollowers || showPosts) {
            1
        } else {
            2
        }

        setDescription(data.user.description)
        //article_container
        if (data.user.articles.isNullOrEmpty()) {
            findCachedView<LinearLayout?>(R.id.article_container)?.visibility = View.GONE
        } else {
            findCachedView<LinearLayout?>(R.id.article_container)?.visibility = View.VISIBLE
            bindArticles(data.user, paramHelper)
        }

        findCachedView<View>(R.id.bottom_kol_item_divider).setViewVisible(showDivider)
        // The follow state comes from the user plus whether AccountService reports an account
        // bound to this media id.
        val followAction = buildFollowAction(
            data.user,
            ServiceFactory.getService(AccountService::class.java).isAccountBound(data.user.mediaId)
        )
        mFollowPresenter = ServiceFactory.getService(FollowPresenterFactory::class.java)
            .buildFollowPresenter(
                findCachedView<FollowView>(R.id.follow_view),
                paramHelper,
                position,
                false
            ).also {
                // bindView runs before reset, both on the freshly built presenter.
                it.bindView(followAction)
                it.reset()
            }
    }

    /**
     * Holds the article and user for one thumbnail; bindArticles creates one per thumbnail.
     */
    private class ArticleClickListener(
        private val itemView: View,
        private val meta: ArticleMeta,
        private val params: LinearLayout.LayoutParams,
        private val kolItemView: KOLItemView,
        private val eventParamHelper: EventParamHelper,
        private val user: BuzzUser
    ) : View.OnClickListener {
        /**
         * Routes to the detail page with the article's group and item ids plus the helper's event
         * params, then reports the tap through the owning KOLItemView.
         */
        override fun onClick(view: View?) {
            SmartRouter.buildRoute(itemView.context, "//topbuzz/buzz/detail")
                .withParam("group_id", meta.groupId)
                .withParam("item_id", meta.itemId)
                .withEventParams(eventParamHelper)
                .open()
            kolItemView.sendAsyncEvent(user, meta, eventParamHelper)
        }
    }

    // Caches view lookups by id, including misses
    open fun <T : View?> findCachedView(id: Int): T {
        // The cache map is created on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        // A stored null also reads back as null, so an id with no matching view is searched again
        // on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        // The cast is unchecked: a T that does not match the actual view fails where the caller
        // uses the result, and a non-null T assumes the view exists.
        return view as T
    }

    /**
     * Belongs to this class only; RecommendUserView keeps its own, and because every base lookup
     * dispatches to its override, this one stays null there.
     */
    private var viewCache: HashMap<Int, View?>? = null
}
