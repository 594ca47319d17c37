/*
 * Renders a two-sided yes/no vote card in a feed from the PKCardModel that cardModelProvider
 * supplies. initView wires the horizontal article list and prepends articles that the
 * activity-scoped view model emits. onBind fills the title, joined count, buttons, progress and
 * share button, and chooses between the chooser and the result group by the stored pk value. A yes
 * or no click calls launchVote, which posts the vote on an IO thread and then, on the main thread,
 * calls showVoteResult to update the counts and fade in the result. voteLock (reset in onBind) and
 * joinedCount (saved in onBind) carry state from binding to the vote callback.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.trends.feed.card.PKCardModel
import com.bytedance.i18n.business.trends.feed.card.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.feed.card.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.feed.card.repository.HotTopicPkViewModel
import com.bytedance.i18n.business.trends.feed.card.view.PKCommentRecyclerView
import com.bytedance.i18n.business.trends.feed.card.view.PKView
import com.bytedance.i18n.business.trends.service.TrendsEntryService
import com.bytedance.i18n.business.trends.settings.TrendsSettingsModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.AppConfig
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppViewUtils
import com.ss.android.utils.app.UrlBuilder
import id.co.quavinia.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TrendsPkSection(
    val eventParamHelper: EventParamHelper,
    val fragment: Fragment
) : LayoutContainer, JigsawSection() {

    /**
     * Holds the padding and article items for the horizontal comment list; it is registered in
     * setupRecycler and refilled by both onBind and the view model observer.
     */
    private val adapter = SafeMultiTypeAdapter()
    private val networkApi: NetworkClient = NetworkClient.getInstance()
    private val settingsService = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    /**
     * Joined count saved at bind time, so showVoteResult can display it plus one without reading
     * the model again.
     */
    private var joinedCount = 0L
    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance; the
     * lazy is unsynchronized and is only touched from view callbacks.
     */
    private val viewModel: HotTopicPkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            fragment.requireActivity(),
        ).get(HotTopicPkViewModel::class.java)
    }

    /**
     * False after each bind and set after the first successful vote, so one bind plays the result
     * transition at most once.
     */
    private val voteLock = AtomicBoolean(false)

    /**
     * Supplies the bound PKCardModel under the key "pk_card_model"; every view update in the
     * section reads from it.
     */
    val cardModelProvider = object : DataProvider<PKCardModel>() {
        override fun getDataType(): Class<PKCardModel> = PKCardModel::class.java

        override fun getKey(): String = "pk_card_model"
    }

    init {
        layoutId = R.layout.ti
    }

    override val containerView: View
        get() = requireSectionRootView()

    override fun initView() {
        setupRecycler()
        // Each emitted article goes to the front of the list, ahead of the articles already shown,
        // with the padding items kept at both ends.
        viewModel.articleModels.observe(fragment.viewLifecycleOwner, Observer {
            // The list is made visible even when the emitted value is null and nothing else
            // changes.
            containerView.findViewById<PKCommentRecyclerView>(R.id.comment_rec_view)!!.visibility = View.VISIBLE
            if (it != null) {
                val list = mutableListOf<Any>().apply {
                    add(SectionPadding(true))
                    // The filtered list drops the old padding items; inside this block add and
                    // addAll resolve to the outer list, so the order is top padding, new article,
                    // existing articles, bottom padding.
                    adapter.items.filterIsInstance<ArticleModel>().apply {
                        add(it)
                        addAll(this)
                    }
                    add(SectionPadding())
                }
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
                // The new article sits at index 0 after the top padding, so scrolling to the start
                // keeps it in view.
                containerView.findViewById<PKCommentRecyclerView>(R.id.comment_rec_view)!!.scrollToPosition(0)

                // Writes the new article order back to the model, so a later onBind shows the same
                // list.
                cardModelProvider.valueOrDefault?.let { model ->
                    model.articles = adapter.items.filterIsInstance<ArticleModel>().toMutableList()
                }
            }
        })
    }

    override fun onBind(data: Any?) {
        val pkInfo = cardModelProvider.valueOrDefault?.moduleInfo?.content?.pkInfo

        val moduleId = cardModelProvider.valueOrDefault?.moduleInfo?.moduleId ?: 0L

        val pkId = cardModelProvider.valueOrDefault?.moduleInfo?.moduleType ?: 0

        val value = pkInfo?.pkValue ?: 0

        val impr = cardModelProvider.value.impr_Id
        eventParamHelper.put("impr_id", impr)

        containerView.findViewById<SSTextView>(R.id.tv_title)!!.text = pkInfo?.title ?: ""

        // A freshly bound card must be able to show its own vote result, so any lock left by an
        // earlier bind is cleared.
        voteLock.compareAndSet(true, false)

        containerView.findViewById<SimpleImpressionLinearLayout>(R.id.pk_root_layout)!!.registerImpressionCallback { visible ->
            if (visible) {
                // The show event is keyed on the module id string.
                HotTopicPkShowEvent(eventParamHelper).sendEventIfChanged(fragment, moduleId.toString())
            }
        }
        containerView.findViewById<SSTextView>(R.id.tv_joined)!!.apply {
            val joinedSize = pkInfo?.joinedCount
            // A null or zero count hides the label; joinedCount is reset to 0, so a vote then
            // shows "1 people have joined".
            if (joinedSize == null || joinedSize == 0L) {
                joinedCount = 0L
                visibility = View.GONE
            } else {
                joinedCount = joinedSize
                visibility = View.VISIBLE
                text = "${AppViewUtils.formatCount(ArticleBaseBuildConfig.sApplication, joinedSize)} people have joined"
            }
        }
        containerView.findViewById<SSTextView>(R.id.tv_yes)!!.apply {
            text = pkInfo?.yesText ?: "YES"

            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.apply {
                        // The request is started first, and pk value 1 is then written to the
                        // model at once, before any response, so a rebind hides the chooser even
                        // while the request is in flight or if it fails.
                        launchVote(moduleId, moduleType = pkId, pkValue = 1, poster = pkInfo?.poster)
                        cardModelProvider.valueOrDefault?.moduleInfo?.content?.pkInfo?.pkValue = 1
                        EventDispatcher.sendEvent(HotTopicPkClickEvent(eventParamHelper))
                    }
                }
            })
        }

        containerView.findViewById<SSTextView>(R.id.tv_no)!!.apply {
            text = pkInfo?.noText ?: "NO"

            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.apply {
                        // Same as the yes button, with pk value 2.
                        launchVote(moduleId, moduleType = pkId, pkValue = 2, poster = pkInfo?.poster)
                        cardModelProvider.valueOrDefault?.moduleInfo?.content?.pkInfo?.pkValue = 2
                        EventDispatcher.sendEvent(HotTopicPkClickEvent(eventParamHelper))
                    }
                }
            })
        }

        containerView.findViewById<RelativeLayout>(R.id.pk_chooser)!!.apply {
            // Pk value 0 means no vote yet, so the chooser shows; any other value shows the result
            // group instead.
            if (value == 0) {
                visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.vote_result_vg)!!.visibility = View.GONE
            } else {
                visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.vote_result_vg)!!.visibility = View.VISIBLE
            }
        }

        // Progress is drawn only when the progress layout is already visible; onBind never sets
        // that visibility itself. Passing 0 adds no pending vote to the stored counts.
        if (containerView.findViewById<LinearLayout>(R.id.pk_progress_layout)!!.visibility == View.VISIBLE) {
            updateVoteProgress(initPkValue = 0)
        }

        // Rebinds the share button to the stored pk value only when the button is already shown.
        if (containerView.findViewById<ConstraintLayout>(R.id.share_btn)!!.visibility == View.VISIBLE) {
            bindShareButton(moduleId, pkType = pkId, value, pkInfo?.poster)
        }

        val articleModels = cardModelProvider.value.articles
        containerView.findViewById<PKCommentRecyclerView>(R.id.comment_rec_view)!!.apply {
            if (articleModels != null) {
                // Fewer than three articles hides the list, but the adapter is still filled so a
                // later vote or emission can show it.
                if (articleModels.size >= 3) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
                val items = mutableListOf<Any>()
                items.add(SectionPadding(true))
                items.addAll(articleModels)
                items.add(SectionPadding())
                this@TrendsPkSection.adapter.setItems(items)
                this@TrendsPkSection.adapter.notifyDataSetChanged()
            } else {
                visibility = View.GONE
            }
        }

        // Pushes the currently selected topic tab's id and name into a presenter from the trends
        // service; any exception there is reported and does not abort the bind.
        val topicProvider = ServiceFactory.getService(TopicFragmentProvider::class.java)
        val selectedTab = topicProvider.getTopicTabs(fragment.requireActivity()).getTopic<BuzzTopic>()
        try {
            val trendsService = ServiceFactory.getService(TrendsEntryService::class.java)
            val store = trendsService.createPresenter(fragment.requireActivity())
            store?.apply {
                if (selectedTab != null) {
                    this.selectId(selectedTab.id)
                    this.selectKeyword(selectedTab.name)
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Runs from initView before the observer is attached, so both item types have binders before
     * any items arrive.
     */
    private fun setupRecycler() {
        adapter.register(ArticleModel::class.java, ArticleCardBinder(eventParamHelper, fragment))
        adapter.register(SectionPadding::class.java, SectionBinder())

        val recView = containerView.findViewById<PKCommentRecyclerView>(R.id.comment_rec_view)!!
        recView.adapter = adapter
        // With no item animator, notifyDataSetChanged redraws the list without item change
        // animations.
        recView.itemAnimator = null
        recView.layoutManager = LinearLayoutManager(recView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * A value of 1 or 2 adds the user's own vote, which the stored counts do not yet include. For
     * example, yes 3, no 1 and value 1 give 4 of 5, so the text reads 80% and 20%. Missing counts
     * default to 1 each.
     */
    private fun updateVoteProgress(initPkValue: Int) {
        var yesNum = cardModelProvider.valueOrDefault?.moduleInfo?.content?.pkInfo?.yesCount ?: 1L
        var noNum = cardModelProvider.valueOrDefault?.moduleInfo?.content?.pkInfo?.noCount ?: 1L
        when (initPkValue) {
            0 -> {
                // No votes yet: show an even split
                if (yesNum == 0L && noNum == 0L) {
                    yesNum += 1
                    noNum += 1
                }
            }
            1 -> yesNum += 1
            2 -> noNum += 1
            else -> Unit
        }
        val yesPercent: Float = (yesNum.toFloat() / (yesNum + noNum) * 100)
        containerView.findViewById<SSTextView>(R.id.tv_red)!!.apply {
            text = "${yesPercent.roundToInt()}%"
        }
        containerView.findViewById<SSTextView>(R.id.tv_blue)!!.apply {
            // The blue share is 100 minus the rounded yes share, so the two labels always add up
            // to 100; 2 of 3 shows 67% and 33%.
            text = "${100 - yesPercent.roundToInt()}%"
        }

        containerView.findViewById<PKView>(R.id.iv_pkview)!!.apply {
            // The pk view takes the same rounded percentages as the labels, so the bar matches the
            // text.
            this.setMYesCount(mYesCount = yesPercent.roundToInt().toFloat())
            this.setMNoCount(mNoCount = (100f - yesPercent.roundToInt()))
            setDivide(2f)
            invalidate()
        }
    }

    private fun launchVote(
        moduleId: Long,
        moduleType: Int,
        pkValue: Int,
        poster: BzImage?
    ) {
        // Runs in the section's lifecycle scope; the network call gives back true when post
        // returns without an exception.
        requireLifecycleOwner().lifecycleScope.launch(ThreadPools.io()) {
            val isVoted = withContext(ThreadPools.io()) {
                val urlBuilder =
                    UrlBuilder("${settingsService.getHost()}/api/${settingsService.getApiVersion()}/pk/do")
                try {
                    val params = JSONObject()
                    params.put("module_id", moduleId)
                    params.put("module_type", moduleType)
                    params.put("pk_value", pkValue)
                    networkApi.post(urlBuilder.build(), params.toString(), null)
                    true
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    false
                }
            }
            withContext(ThreadPools.main()) {
                if (isVoted) {
                    // The section may have been rebound to another module while the request was
                    // running; the result is then dropped so it isn't drawn on the wrong card.
                    if ((cardModelProvider.valueOrDefault?.moduleInfo?.moduleId ?: 0L) != moduleId) return@withContext
                    if (!voteLock.get()) {
                        showVoteResult(moduleId, moduleType, pkValue, poster)
                    }
                    // Set after the check, so a second successful response for the same bind, such
                    // as after a quick tap on the other button, doesn't replay the result.
                    voteLock.compareAndSet(false, true)
                } else {
                    ToastUtils.show(R.string.ac7, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * The list visibility, joined text, progress and share button are all updated first, so the
     * fade shows the finished result group.
     */
    private fun showVoteResult(
        modulePkId: Long,
        pkType: Int,
        modulePkValue: Int,
        poster: BzImage?
    ) {
        adapter.items.filterIsInstance<ArticleModel>().apply articles@{
            containerView.findViewById<PKCommentRecyclerView>(R.id.comment_rec_view)!!.apply {
                // Uses the same three-article threshold as onBind.
                if (this@articles.size >= 3) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
        containerView.findViewById<SSTextView>(R.id.tv_joined)!!.apply {
            // For example, a bound count of 41 shows "42 people have joined", counting the user's
            // own vote.
            text = "${AppViewUtils.formatCount(ArticleBaseBuildConfig.sApplication, joinedCount + 1)} people have joined"
            visibility = View.VISIBLE
        }
        updateVoteProgress(initPkValue = modulePkValue)
        bindShareButton(modulePkId, pkType, modulePkValue, poster)
        TransitionSet().apply {
            addTransition(Fade(Fade.OUT).apply {
                duration = 300
            })
            addTransition(Fade(Fade.IN)).setDuration(300)
        }.let {
            // The delayed transition must begin before the visibility changes below, or the swap
            // would happen without the fade.
            TransitionManager.beginDelayedTransition(containerView.findViewById<FrameLayout>(R.id.transition_vg)!!, it)
            containerView.findViewById<RelativeLayout>(R.id.pk_chooser)!!.visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.vote_result_vg)!!.visibility = View.VISIBLE
            containerView.findViewById<PKView>(R.id.iv_pkview)!!.playAnimation()

        }
    }

    /**
     * The label's text comes from the settings value. Value 1 or 2 selects the background, label
     * color and icon; any other value leaves the earlier styling in place.
     */
    private fun bindShareButton(modulePkId: Long, pkType: Int, modulePkValue: Int, poster: BzImage?) {
        containerView.findViewById<SSTextView>(R.id.tv_share_text)!!.apply {
            text = TrendsSettingsModel.pkPostType.get()
            containerView.findViewById<ConstraintLayout>(R.id.share_btn)!!.apply {
                if (modulePkValue == 1) {
                    background = DimenUtils.getDrawable(
                        ArticleBaseBuildConfig.sApplication.resources,
                        R.drawable.ali
                    )
                    // This sets the color of tv_share_text, the outer receiver, while the
                    // background above is set on share_btn.
                    setTextColor(Color.parseColor("#ff7641"))
                    containerView.findViewById<SSImageView>(R.id.ic_post)!!.loadDrawable(R.drawable.ac7)
                } else if (modulePkValue == 2) {
                    background = DimenUtils.getDrawable(
                        ArticleBaseBuildConfig.sApplication.resources,
                        R.drawable.alh
                    )
                    setTextColor(Color.parseColor("#539FF8"))
                    containerView.findViewById<SSImageView>(R.id.ic_post)!!.loadDrawable(R.drawable.ac5)
                }
            }.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.apply {
                        // Returns from the click handler when the view's context is not a
                        // FragmentActivity, so no event is sent and nothing is launched.
                        val activity = context as? FragmentActivity ?: return

                        BuzzEventSender.send(
                            EventHelper.UgcEntranceClickEvent(
                                "hot_topic_pk",
                                "",
                                eventParamHelper,
                            )
                        )

                        // The card type is passed as the request code and the chosen side as the
                        // rank.
                        viewModel.launchHotTopicPk(
                            moduleId = modulePkId,
                            requestCode = pkType,
                            rank = modulePkValue,
                            image = poster,
                            eventParamHelper = eventParamHelper,
                            activity = activity
                        )
                    }
                }
            })
        }
    }
}
