/*
 * Shows the detail screen for a removed article. Once the view exists, a coroutine fetches the
 * article by the ids in the fragment arguments, then builds the user header, the post body and a
 * detail presenter from it. It also shows or hides the title and reason views based on the
 * "is_self_visible" argument. Afterwards the fragment forwards its lifecycle callbacks to that
 * presenter, which stays null until the fetch finishes, so earlier callbacks do nothing.
 */
package com.ss.android.buzz.removedarticle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleRepository
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.detail.BuzzDetailConfig
import com.ss.android.buzz.detail.BuzzDetailContentUserView
import com.ss.android.buzz.detail.BuzzDetailLifecycleListener
import com.ss.android.buzz.detail.BuzzDetailPresenter
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.kit.app.core.utils.value.isInvalid
import com.ss.android.network.AbsNetworkClient
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import id.co.quavinia.R
import android.ss.com.uilanguage.UiLanguageManager
import java.util.Locale
import kotlinx.coroutines.launch

class BuzzRemovedArticleDetailFragment : BuzzAbsFragment() {

    private lateinit var mArticleModel: ArticleModel
    /**
     * Assigned only in initDetailPresenter, after the article has loaded, so every forwarding call
     * below goes through a safe call.
     */
    private var detailPresenter: BuzzDetailLifecycleListener? = null

    private val locale: Locale = UiLanguageManager.getCurrentLocale()
    private val lifecycleOwner: NormalLifecycleOwner = NormalLifecycleOwner(this.lifecycle)
    /**
     * Lets onResume tell the first resume after creation apart from a return to the screen, and
     * only the latter refreshes.
     */
    private var isFirstResume = true

    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()

    private val utilsService: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        detailPresenter?.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.k5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    private fun initData() {
        // Runs asynchronously, so initView and the lifecycle callbacks can run before the article
        // has loaded.
        launch {
            val bundle = arguments
            // Missing arguments give 0 for each id and the type, and a null result from the fetch
            // falls back to a default ArticleModel, so the lateinit field is always set before
            // use.
            mArticleModel = BuzzArticleRepository.fetchArticleAsync(
                bundle?.getLong("group_id") ?: 0L,
                bundle?.getLong("item_id") ?: 0L,
                bundle?.getInt("aggr_type") ?: 0,
                false
            ).await() ?: ArticleModel()

            // These three must run after mArticleModel is assigned, because each reads the
            // lateinit field and would throw before it.
            initUserHead()
            initPostContent()
            initDetailPresenter()

            // Visible only when the argument is exactly 0; with no arguments the comparison is
            // null == 0, which is false, so the view is hidden.
            requireView().findViewById<TextView>(R.id.tv_edit_profile_title).setViewVisible(
                bundle?.getInt("is_self_visible") == 0
            )
            requireView().findViewById<SSTextView>(R.id.tv_reason)!!.setViewVisible(
                bundle?.getInt("is_self_visible") == 0
            )
            requireView().findViewById<SSTextView>(R.id.tv_reason)!!.text = getString(R.string.g)
        }
    }

    private fun initView() {
        requireView().findViewById<SSImageView>(R.id.ic_back)!!.setOnDebounceClickListener {
            activity?.onBackPressed()
        }
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onResume() {
        super.onResume()
        detailPresenter?.onResume()
        // The first resume right after creation is skipped
        if (isFirstResume) {
            isFirstResume = false
        } else {
            detailPresenter?.onRefresh()
        }
    }

    private fun initDetailPresenter() {
        // With no attached activity no presenter is created, and every forwarded lifecycle call
        // stays a no-op.
        activity?.let {
            detailPresenter = BuzzDetailPresenter(
                it,
                mEventParamHelper,
                lifecycleOwner,
                this,
                requireView().findViewById<BuzzDetailSubContentView>(R.id.sub_content_view)!!,
                BuzzDetailConfig(false, false, false)
            ).apply {
                bind(it, mArticleModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        detailPresenter?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells the presenter the view is hidden rather than destroyed; full teardown happens in
        // onDestroy.
        detailPresenter?.onViewHidden()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailPresenter?.onDestroy()
    }

    private fun initPostContent() {
        BuzzFeedContentPresenter(
            requireView().findViewById<BuzzFeedContentView>(R.id.post_content_view)!!,
            eventParamHelper,
            BuzzContentConfig(false, Int.MAX_VALUE, 1)
        ).bind(
            mArticleModel.createContentModel(true)
        )
    }

    private fun initUserHead() {
        BuzzUserHeadPresenter(
            requireView().findViewById<BuzzDetailContentUserView>(R.id.user_head_view)!!,
            eventParamHelper,
            BuzzHeadConfig(null, locale, true, true, 2, false, null, this)
        ).also { presenter ->
            mArticleModel.createHeadInfoModel().takeIf {
                !it.user.isInvalid()
            }?.let {
                view?.findViewById<View>(R.id.user_head_view)?.visibility = View.VISIBLE
                presenter.refreshData(it)
                requireView().findViewById<BuzzDetailContentUserView>(R.id.user_head_view)!!.refreshView()
            }
        }
    }

    companion object
}
