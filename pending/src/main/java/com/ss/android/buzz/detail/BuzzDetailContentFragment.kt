package com.ss.android.buzz.detail

import android.os.Bundle
import android.view.View
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.Hat
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.buzz.service.useraction.MuteRelationIntercept
import com.ss.android.comment.CommentInputArgs
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.putHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import org.json.JSONObject

/**
 * 详情页Fragment
 */
class BuzzDetailContentFragment : AbsDetailContentFragment() {

    class PopupDisplayConfig : CallOfLayerConfig {
        private var showOnEnter: Boolean = true
        private var showOnExit: Boolean = true

        /**
         * Both flags start true and are never changed, so the layer is always force-shown and
         * always ignores the max show number.
         */
        override val isForceShow: Boolean
            get() = showOnEnter

        override val isIgnoreMaxShowNumber: Boolean
            get() = showOnExit
    }

    class TrendingNowShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "trending_now_show"
    }

    class HatLinkHandler(
        private val hat: Hat,
        private val hatHelper: EventParamHelper,
        private val fragment: BuzzDetailContentFragment,
        private val articleModel: ArticleModel
    ): (String) -> Unit {
        /**
         * The link opens with the fragment's event params attached. requireContext throws if the
         * fragment is detached.
         */
        override fun invoke(link: String) {
            openUrl(link, fragment.requireContext(), Bundle().putHelper(fragment.eventParamHelper))
        }

    }

    object TrendsHatLinkHandler: (String) -> Unit {
        override fun invoke(link: String) {
            // Trends links carry a fresh helper with no parent and source "feed_trends", tagged
            // with entry position "trending_now".
            openUrl(link, Bundle()
                .putHelper(
                    EventParamHelper(null, "feed_trends")
                        .apply {
                            putParam("enter_trends_list_position", "trending_now")
                        }
                )
            )
        }

    }

    class SearchClickListener(
        private val clickInterval: Long,
        duration: Long,
        private val fragment: BuzzDetailContentFragment
    ) : DebouncedClickListener(
        duration
    ) {

        override fun onDebouncedClick(v: View?) {
            // A click without a view does nothing.
            if (v == null) {
                return
            }

            openUrl(
                "//buzz/search", fragment.context,  {
                    putInt("style", 0)
                    putString("from", "news_article")
                    putString("search_from", "news_article")
                    putInt("page_type", 1)
                    putLong("page_id", fragment.pageId)
                    putString("trace_id", fragment.eventParamHelper.getParam("trace_id"))
                    // This is a child of the fragment's helper, so the search page inherits its
                    // params plus search_enter_from.
                    putHelper(EventParamHelper(fragment.eventParamHelper, "javaClass").apply {
                        putParam("search_enter_from", "group_detail_page")
                    })

                }
            )
        }
    }

    object ImpressionManagerProvider: () -> ImpressionBase {
        override fun invoke(): ImpressionBase {
            // The service is looked up on each call, not cached.
            return ServiceFactory.getService(ServiceProvider::class.java).buzzFacade
        }
    }

    class DetailPageImpressionParams: ImpressionItem {
        override fun getImpressionExtras(): JSONObject {
            return JSONObject().put("comment_position", "detail_page")
        }
        override fun getImpressionType() = 20
        /**
         * Every instance reports the same id, type and extras, so impressions are not told apart
         * per item.
         */
        override fun getImpressionId() = "detail_page"
    }

    class NoOpBuzzOptions: MuteRelationIntercept {
        override fun shouldIntercept(): Boolean {
            return false
        }

        /**
         * This never intercepts on its own and passes shouldHide through unchanged.
         */
        override fun shouldIntercept(shouldHide: Boolean): Boolean {
            return shouldHide
        }
    }

    class CommentClickListener(
        private val fragment: BuzzDetailContentFragment,
        private val commentSource: String,
        private val articleModel: ArticleModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The loading view is hidden before the activity check, so it is hidden even when the
            // fragment is detached and nothing else happens.
            fragment.loadingView.visibility = View.GONE

            val activity = fragment.activity ?: return

            fragment.commentPresenter?.clear()

            ServiceFactory.getService(CommentNavigator::class.java)
                .showWithActivity(
                    activity, fragment.childFragmentManager,
                    CommentInputArgs().apply {
                        setGroupId(fragment.groupId)
                        setSource(commentSource)
                        setGroupIdString(articleModel.groupId.toString())
                        setEventParamHelper(fragment.mEventParamHelper)
                    },
                    4
                ) {
                    // The callback flag is inverted before posting, so true posts a visibility
                    // event of false.
                    fragment.presenter?.postVisibilityEvent(!it)
                }

            // comment_position is copied from comment_view_position, defaulting to "comment_area".
            // Like image_type, it stays on the fragment's helper for later events, not just this
            // one.
            fragment.mEventParamHelper.putParam(
                "comment_position",
                fragment.mEventParamHelper.getParamOr(
                    "comment_view_position",
                    "comment_area"
                )
            )
            fragment.mEventParamHelper.putParam("image_type", "gif")

            EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(fragment.mEventParamHelper))
        }
    }

    object ShowToastClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.show(R.string.gp, 0)
        }

    }
}
