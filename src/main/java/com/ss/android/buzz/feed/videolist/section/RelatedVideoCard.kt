/*
 * Builds a horizontal related-video section from four keyed data providers: the list, an id, a
 * title and a link. On bind it keeps only ArticleModel entries that carry a video, caches them by
 * groupId and in VideoListStore, and wraps them as VideoItemModel rows for a multi-type adapter.
 * onViewCreated must run first: it finds the views, wires the recycler and the Lottie drag layout,
 * and observes the lifecycle. On pause it reports packed impressions, and on destroy it clears the
 * store. Tapping the more label or icon, or releasing a drag, sends a hide statistic and then
 * opens the link.
 */
package com.ss.android.buzz.feed.videolist.section

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.collection.LongSparseArray
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataProvider
import com.bytedance.i18n.android.impression.report.ImpressionReportService
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel
import com.bytedance.i18n.business.service.mediarepost.model.StatisticHelperParams
import com.bytedance.i18n.business.service.mediarepost.model.StatisticHelperWrapper
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.service.loadFirst
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.feed.videolist.model.VideoItemModel
import com.ss.android.buzz.feed.videolist.store.VideoListStore
import com.ss.android.buzz.feed.videolist.view.BuzzVideoItemCardBinder
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ui.ListDiffCallback

import id.co.quavinia.R

import kotlin.collections.emptyList

import org.json.JSONObject

/**
 * The helper passed in is the parent of every EventParamHelper made here, and it also supplies
 * category_name to the impression extras.
 */
class RelatedVideoCard(val helper: EventParamHelper) : CardViewModel() {
    private var videoInfoView: View? = null
    private var videoTitleView: TextView? = null
    private var videoMoreView: TextView? = null
    private var videoIconView: View? = null
    private var recyclerView: RecyclerView? = null
    private var lottieLayout: LottieAnimLayout? = null
    private var lottieAnimView: LottieAnimationView? = null
    private var videoDecorationView: View? = null

    /**
     * Each provider is identified by its key and type, and the matching getter override exposes
     * it; getItems also returns this list provider.
     */
    private val listProvider: DataProvider<List<*>> = object : DataProvider<List<*>>() {
        override fun getDataType(): Class<List<*>> = List::class.java
        override fun getKey(): String = "video_list"
    }

    private val videoIdProvider: DataProvider<Long> = object : DataProvider<Long>() {
        override fun getDataType(): Class<Long> = Long::class.java
        override fun getKey(): String = "video_id"
    }

    private val titleProvider: DataProvider<String> = object : DataProvider<String>() {
        override fun getDataType(): Class<String> {
            return String::class.java
        }

        override fun getKey(): String {
            return "video_title"
        }
    }

    private val linkProvider: DataProvider<String> = object : DataProvider<String>() {
        override fun getDataType(): Class<String> {
            return String::class.java
        }

        override fun getKey(): String {
            return "video_link"
        }
    }

    /**
     * The binder receives this callback, and openVideoLink also calls onSectionHide directly
     * before navigating.
     */
    private val sectionCallback = object : VideoListSectionCallback {
        override fun bindSectionPresenter(data: VideoItemModel) {
            val sectionHelper = EventParamHelper(helper, RelatedVideoCard::class.java.name)
            sectionHelper.put("element", "group")
            // A missing article renders through the string template as the text null rather than
            // being skipped.
            sectionHelper.put("group_id", "${data.getArticle()?.groupId}")
            dispatchAction(StatisticHelperParams(sectionHelper))
        }

        override fun onSectionShow() {
        }

        override fun onSectionHide() {
            val sectionHelper = EventParamHelper(helper, RelatedVideoCard::class.java.name)
            sectionHelper.put("element", "group")
            dispatchAction(StatisticHelperWrapper(sectionHelper))
        }
    }

    private val adapter = SafeMultiTypeAdapter()

    private val listDiffCallback = ListDiffCallback<VideoItemModel>()

    /**
     * This holds only the requested state; it reaches the view on the next onBind, and only when
     * that bind has a non-empty list.
     */
    private var decorationVisibility = View.GONE

    /**
     * This is shared with the binder. Entries are only added in this class, and a repeated groupId
     * overwrites the earlier article.
     */
    private val articleCache = LongSparseArray<ArticleModel>()

    init {
        layoutId = R.layout.n8
    }

    override fun onViewCreated() {
        super.onViewCreated()
        videoInfoView = findViewById(R.id.video_info)
        videoTitleView = findViewById(R.id.video_title)
        videoMoreView = findViewById(R.id.video_more)
        videoIconView = findViewById(R.id.video_icon)
        recyclerView = findViewById(R.id.video_recycler_view)
        lottieLayout = findViewById(R.id.lottie_layout)
        lottieAnimView = findViewById(R.id.lottie_anim_view)
        videoDecorationView = findViewById(R.id.video_decoration)
        // buildAdapter inside this call registers the binder before the adapter is attached, and
        // setupLottieAnimation needs recyclerView, which was found above.
        setupRecyclerView()
        setupLottieAnimation()
        // If no lifecycle owner exists yet, nothing is observed, so the pause report and the store
        // clearing never happen for this card.
        lifecycleOwnerOrNull?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                dispatchVideoCard()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                stopVideoTracking()
            }
        })
    }

    override fun onAttach() {
        super.onAttach()
        // impressionBase is lazy, so it may be created here or earlier in buildAdapter.
        impressionBase.resumeImpressions()
    }

    override fun onDetach() {
        super.onDetach()
        impressionBase.pauseImpressions()
    }

    override fun setDecorationVisible(show: Boolean) {
        decorationVisibility = if (show) View.VISIBLE else View.GONE
    }

    private fun bindVideoList(videoList: List<ArticleModel>) {
        // Each article is stored under its groupId before the whole list is stored under the
        // current video id.
        videoList.forEach{
            articleCache.put(it.groupId, it)
        }
        // The store is keyed by the video id, but stopVideoTracking clears all of it, not only
        // this key.
        VideoListStore.put(getVideoIdProvider().value, videoList)
    }

    private fun setupVideoItems(list: List<ArticleModel>) {
        // Every row gets the same video id from the provider alongside its own article.
        val videoItems = list.map {
            VideoItemModel().apply {
                this.setArticle(it)
                this.setVideoId(getVideoIdProvider().value)
            }
        }
        // The items are assigned first, and the diff computed against the previous list is then
        // dispatched to the same adapter.
        adapter.items = videoItems
        listDiffCallback.update(videoItems).calculateDiff().dispatchUpdatesTo(adapter)
    }

    override fun onBind(t: Any?) {
        super.onBind(t)
        // A null title from the provider falls back to the companion default.
        val title = titleProvider.valueOrDefault ?: DefaultTitle
        val moreCount = BuzzSettings.keyVideoListCardMoreCount.getValue()
        // Non-ArticleModel entries and videoless articles are dropped. For example, five articles
        // with one lacking a video leave four, and with a setting of 3 the more controls show.
        val list = listProvider.valueOrDefault?.filterIsInstance<ArticleModel>()?.filter {
            it.video != null
        } ?: emptyList()
        val showMore = list.size > moreCount
        // An empty list hides the info block but leaves the recycler's previous items in place.
        if (list.isEmpty()) {
            videoInfoView?.visibility = View.GONE
        } else {
            videoDecorationView?.visibility = decorationVisibility
            videoInfoView?.visibility = View.VISIBLE
            videoTitleView?.text = title
            // The more label, the icon and the drag layout are enabled together, only when the
            // list exceeds the setting.
            videoMoreView?.let { it.isVisible = showMore }
            videoIconView?.let { it.isVisible = showMore }
            lottieLayout?.setEnable(showMore)
            // The listeners are reattached on every non-empty bind, replacing the previous ones.
            setClickListener(videoIconView)
            setClickListener(videoMoreView)
            bindVideoList(list)
            setupVideoItems(list)
        }
    }

    override fun getItems(): DataProvider<List<*>> = listProvider

    private fun stopVideoTracking() {
        VideoListStore.clear()
    }

    private val impressionBase by lazy {
        ServiceFactory.getService(ServiceProvider::class.java).buzzFacade
    }

    private val impressionParams = object : ImpressionGroup {
        override fun getSource(): Int = 1
        override fun getSourceId(): String = "video_list_card"
        override fun getExtra(): JSONObject {
            return JSONObject().apply {
                put("comment_position", "channel")
                put("category_name", helper.getParam("category_name"))
            }
        }
    }

    private fun dispatchVideoCard() {
        val context = requireSectionRootView().context
        // The first ImpressionReportService implementation sends whatever impressions are packed
        // at pause time.
        ImpressionReportService::class.java.loadFirst().getReporter()
            .report(context, impressionBase.packImpressions(), helper)
    }

    private fun openVideoLink() {
        sectionCallback.onSectionHide()
        // A missing link falls back to an empty string instead of skipping the call.
        openUrl(getLinkProvider().valueOrDefault ?: "", requireSectionRootView().context)
    }

    private fun setClickListener(view: View?) {
        // The debounce interval stops rapid taps from opening the link more than once.
        view?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    openVideoLink()
                }
            }
        })
    }

    private fun buildAdapter() {
        val binderHelper = EventParamHelper(helper, BuzzVideoItemCardBinder::class.java.name)
        val binder = BuzzVideoItemCardBinder(binderHelper, sectionCallback, impressionParams,
            impressionBase, articleCache)
        adapter.register(VideoItemModel::class.java, binder)
    }

    private fun setupRecyclerView() {
        buildAdapter()
        val context = requireSectionRootView().context
        // With 8dp the edge paddings become 16dp and the gap between items is 8dp.
        val dividerSize = DimenUtils.dpToPx(context, 8f).toInt()
        val decoration = SimpleLinearDecoration(context, LinearLayoutManager.HORIZONTAL)
                .apply {
                    setDrawableRes(R.drawable.ak2)
                    setSidePaddingStart(dividerSize * 2)
                    setSidePaddingEnd(dividerSize * 2)
                    setMediumPadding(dividerSize)
                }
        recyclerView?.addItemDecoration(decoration)
        recyclerView?.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = adapter
    }

    private fun setupLottieAnimation() {
        val context = requireSectionRootView().context
        lottieAnimView?.setAnimation(Animation)
        // The recycler is the view the drag layout translates while the user pulls.
        recyclerView?.let { lottieLayout?.setTranslateView(it) }
        // Drag progress drives the animation; finishing the drag opens the video link.
        lottieLayout?.setOndragListener(object : LottieAnimLayout.OnDragListener {
            override fun onDrag(distance: Float, progress: Float) {
                lottieAnimView?.progress = progress
            }

            override fun onDragRelease() {
                openVideoLink()
            }
        })
        // The 165dp animation is given half its width, 82.5dp truncated to whole pixels, and the
        // same half is the maximum drag distance. A full drag therefore maps to progress over
        // exactly the visible part.
        val lottieWidth = DimensionUtils.dpToPx(165, context)
        val visibleWidth = lottieWidth * 0.5f
        val layoutParams = FrameLayout.LayoutParams(visibleWidth.toInt(),
            lottieWidth.toInt(), Gravity.RIGHT)
        lottieAnimView?.layoutParams = layoutParams
        lottieLayout?.maxDragDistance = visibleWidth
    }

    override fun getVideoIdProvider(): DataProvider<Long> {
        return videoIdProvider
    }

    override fun getTitleProvider(): DataProvider<String> {
        return titleProvider
    }

    override fun getLinkProvider(): DataProvider<String> {
        return linkProvider
    }

    companion object {
        const val Animation = "data.json"
        const val DefaultTitle = "Related Video"
    }
}
