/*
 * Renders a match card: a horizontal list of matches, a title, an optional link button and a
 * drag-driven animation that can open a link. MatchCardDataBinder stores the model in the inner
 * provider. onViewCreated wires the RecyclerView and Lottie views once, and onBind reads the
 * provider to fill the items, texts and listeners, then reports a show event. Every view lookup
 * goes through containerView, the inflated root, so lookups give null before inflation.
 */
package com.ss.android.football.feed.matchcard.card

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.loadFirst
import com.ss.android.app.IAppContextProvider
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.football.event.FootballEvents
import com.ss.android.football.feed.matchcard.event.MatchCardClickEvent
import com.ss.android.football.feed.matchcard.event.MatchCardEventFactory
import com.ss.android.football.feed.matchcard.event.MatchCardShowEvent
import com.ss.android.football.feed.matchcard.model.MatchCardMapper
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.football.feed.matchcard.view.MatchCardViewBinder
import com.ss.android.football.model.MatchInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class MatchCardSection constructor(private val eventParamHelper: EventParamHelper) :
    JigsawCard(), LayoutContainer {

    init {
        // The lookups below need this layout to contain the ids recycler_view, lottie_anim_view,
        // lottie_layout, tv_title and tv_button.
        layoutId = R.layout.qu
    }

    private val modelProvider = MatchCardModelProvider()
    private val adapter = SafeMultiTypeAdapter()
    private val matchCardMapper = MatchCardMapper()
    /**
     * This ratio sets the animation view's width from its height, and it also sets the drag limit.
     */
    private val itemWidthRatio = 0.8f //动画视图的宽高比

    /**
     * Read once at construction, so every click and show event of this section carries the same
     * value.
     */
    private val categoryName =
        eventParamHelper.getParam("category_name")

    override val containerView: View?
        get() = rootView

    /**
     * Returns the provider that the data binder writes into and that onBind reads from.
     */
    fun checkNotAttached(): DataProvider<MatchCardView> =
        modelProvider

    override fun onViewCreated() {
        super.onViewCreated()
        // The list is set up first because the animation layout is handed the RecyclerView to
        // translate.
        setupRecyclerView()
        setupLottieAnimation()

    }

    private fun setupRecyclerView() {
        // MatchInfo is the only type registered here, so the adapter can render only MatchInfo
        // entries.
        adapter.register(
            MatchInfo::class.java,
            MatchCardViewBinder(eventParamHelper, lifecycleOwner)
        )
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.adapter = adapter
        }
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, list changes are applied without animation.
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.itemAnimator = null
        //添加分割线
        val divider = SimpleLinearDecoration(
            requireContext(),
            LinearLayoutManager.HORIZONTAL
        ).apply {
            setDrawableRes(R.drawable.ak2)
            // The 16dp value pads both ends of the row, and the 8dp value is the medium padding.
            setSidePaddingStart(largeSpacing)
            setSidePaddingEnd(largeSpacing)
            setMediumPadding(smallSpacing)
        }
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(divider)
    }

    private fun setupLottieAnimation() {

        containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)
            ?.setAnimation("data.json")
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)
                ?.setTranslateView(it)
        }
        // For example, if 94dp is 188px, the view is 150px wide (0.8 × 188 = 150.4, truncated) and
        // 188px high. It is pinned right with a 9dp top margin, and the drag limit is 150.4px.
        val itemWidth = DimensionUtils.dpToPx(94, requireContext())
        val layoutParams = FrameLayout.LayoutParams(
            (itemWidthRatio * itemWidth).toInt(),
            itemWidth.toInt(), Gravity.RIGHT
        )
        layoutParams.topMargin = DimensionUtils.dpToPx(9, requireContext()).toInt()
        containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.let {
            it.layoutParams = layoutParams
        }
        containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)
            ?.setMaxDragDistance(itemWidthRatio * itemWidth)
    }

    override fun onBind(payload: Any?) {
        super.onBind(payload)
        // Elvis binds tighter than >, so a null matchId counts as 0. That item is dropped, as is
        // any id of 0 or below. A null items list leaves the adapter's earlier contents in place.
        modelProvider.value.items?.filter { it.matchId ?: 0L > 0L }
            ?.let { items ->
                adapter.setItems(items)
                matchCardMapper.map(items).build().bind(adapter)
            }

        containerView?.findViewById<SSTextView>(R.id.tv_title)?.text =
            modelProvider.value.title
        containerView?.findViewById<SSTextView>(R.id.tv_button)?.text =
            modelProvider.value.buttonText
        val buttonUrl: String? = modelProvider.value.buttonUrl
        // A null or empty URL clears the listener, so a re-bound section does not keep opening the
        // previous model's link.
        if (!buttonUrl.isNullOrEmpty()) {
            containerView?.findViewById<SSTextView>(R.id.tv_button)!!.setOnClickListener(object : DebouncedClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    v?.let {
                        buttonUrl.openUrl(requireContext())
                        FootballEvents.send(
                            MatchCardClickEvent(MatchCardEventFactory.createParams(categoryName))
                        )
                    }
                }

            })
        } else {
            containerView?.findViewById<SSTextView>(R.id.tv_button)?.setOnClickListener(null)
        }
        containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)
            ?.setOndragListener(object : LottieAnimLayout.OnDragListener {
                override fun onDragRelease() {
                    // The provider is read at release time, so this opens the jump URL of
                    // whichever model is bound then. A null or empty URL does nothing.
                    checkNotAttached().value.jumpUrl?.let {
                        if (it.isNotEmpty()) {
                            it.openUrl(requireContext())
                        }
                    }
                }

                override fun onDrag(dragDistance: Float, progress: Float) {
                    containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)
                        ?.let {
                            // Each drag step copies the layout's progress onto the animation.
                            it.progress = progress
                        }
                }

            })
        //上报
        MatchCardShowEvent(MatchCardEventFactory.createParams(categoryName)).sendEventIfChanged(
            lifecycleOwner,
            modelProvider.value.id.toString()
        )
    }

    /**
     * These are computed once when the class loads, from the application context rather than a
     * card's context.
     */
    companion object {
        //定义item间距
        private val smallSpacing =
            DimensionUtils.dpToPx(8, IAppContextProvider::class.loadFirst().context).toInt()

        private val largeSpacing =
            DimensionUtils.dpToPx(16, IAppContextProvider::class.loadFirst().context).toInt()
    }

    inner class MatchCardModelProvider : DataProvider<MatchCardView>() {

        override fun getDataType(): Class<MatchCardView> =
            MatchCardView::class.java

        /**
         * The key is fixed, so every section's provider uses this same string.
         */
        override fun getKey(): String = "football_match_card_model"


    }
}
