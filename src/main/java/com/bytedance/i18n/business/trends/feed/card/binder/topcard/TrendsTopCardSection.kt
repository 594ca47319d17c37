/*
 * Builds the top trends card: a two-row, sideways-scrolling list of hot words, a title, a "more"
 * link and a drag-to-open arrow animation. Setup happens in onViewCreated, which registers the
 * hot-word delegate, attaches the layout manager and adapter, and sizes the arrow once the list
 * has been laid out. The model arrives through cardModelHolder, which TrendsTopCardBinder2 fills.
 * onBind reads it to set the impression id, the list items, the texts and the click and drag
 * handlers. Taps on "more" and a released drag both report through TrendsCardClickReporter, and
 * visibility changes of the container go to the view model.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.trends.feed.card.TrendsCardClickReporter
import com.bytedance.i18n.business.trends.feed.card.TrendsTopClickPosition
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel
import com.bytedance.i18n.business.trends.feed.card.repository.TrendFeedTopCardViewModel
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import id.co.quavinia.R.id as ResourceIds
import kotlinx.android.extensions.LayoutContainer

class TrendsTopCardSection(
    val eventParamHelper: EventParamHelper,
    val viewModel: TrendFeedTopCardViewModel
) : JigsawCard(), LayoutContainer {
    /**
     * Holds the card model under the key "trends_top_card_model". The binder writes its value,
     * while onBind, the click handler and the drag release read valueOrDefault, so the handlers
     * act on whichever model was bound last.
     */
    val cardModelHolder: DataProvider<TrendsTopCardModel>

    init {
        layoutId = R.layout.tm
        cardModelHolder = object : DataProvider<TrendsTopCardModel>() {
            override fun getDataType(): Class<TrendsTopCardModel> {
                return TrendsTopCardModel::class.java
            }

            override fun getKey(): String {
                return "trends_top_card_model"
            }
        }
    }

    private val adapter = SafeMultiTypeAdapter()
    /**
     * Ratio of the arrow view's width to its height, also used as the maximum drag distance;
     * setupLottieAnimation shows the numbers.
     */
    private val dragRatio = 0.8f

    override val containerView: View?
        get() = rootView

    override fun onViewCreated() {
        super.onViewCreated()
        setupRecyclerView()
        setupLottieAnimation()

        // Passes each visibility change of the container straight to the view model as true or
        // false.
        containerView?.findViewById<SimpleImpressionConstraintLayout>(ResourceIds.container)!!.setOnVisibleChanged { visible ->
            if(visible)
                viewModel.setVisible(true)
            else
                viewModel.setVisible(false)
        }
    }

    private fun setupRecyclerView() {
        adapter.register(
            BuzzHotWordsData::class.java,
            HotWordsItemDelegate(
                eventParamHelper = eventParamHelper,
                lifecycleOwner = lifecycleOwnerOrNull,
                onItemClick = viewModel::onItemClick
            )
        )

        // Two spans laid out horizontally give two rows of hot words that scroll sideways.
        val staggeredLayoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.HORIZONTAL
        )

        containerView?.findViewById<RecyclerView>(ResourceIds.rv_trends_top)?.layoutManager =
            staggeredLayoutManager
        containerView?.findViewById<RecyclerView>(ResourceIds.rv_trends_top)?.adapter = adapter

        // With no item animator, the full notifyDataSetChanged refresh in onBind redraws items
        // without change animations.
        containerView?.findViewById<RecyclerView>(ResourceIds.rv_trends_top)?.itemAnimator = null
    }

    private fun setupLottieAnimation() {
        containerView?.findViewById<LottieAnimationView>(ResourceIds.lottie_anim_view)
            ?.setAnimation("data.json")

        // Without the list there is nothing to size against, so the rest of the setup is skipped.
        val rvView =
            containerView?.findViewById<RecyclerView>(ResourceIds.rv_trends_top) ?: return
        containerView?.findViewById<LottieAnimLayout>(ResourceIds.lottie_layout)
            ?.setTranslateView(rvView)

        // The arrow animation is sized only once the list has been laid out
        if (!ViewCompat.isLaidOut(rvView) || rvView.isLayoutRequested) {
            // One-shot listener: it removes itself on the first layout change and then applies the
            // same sizing as the else branch.
            rvView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    // Example: if toPx gives 188 for 94, the arrow is 150 wide (0.8 × 188 = 150.4,
                    // truncated) and 188 high, right-aligned with a top margin from toPx(15), and
                    // the drag limit is 150.4.
                    val arrowWidth = DimensionUtils.toPx(94, requireContext())
                    containerView?.findViewById<LottieAnimationView>(
                        ResourceIds.lottie_anim_view
                    )?.layoutParams = FrameLayout.LayoutParams((dragRatio * arrowWidth).toInt(), arrowWidth.toInt(), Gravity.RIGHT).apply {
                        topMargin = DimensionUtils.toPx(15, requireContext()).toInt()
                    }

                    containerView?.findViewById<LottieAnimLayout>(ResourceIds.lottie_layout)?.setMaxDragDistance(dragRatio * arrowWidth)
                }
            })
        } else {
            val arrowWidth = DimensionUtils.toPx(94, requireContext())
            containerView?.findViewById<LottieAnimationView>(ResourceIds.lottie_anim_view)?.layoutParams = FrameLayout.LayoutParams((dragRatio * arrowWidth).toInt(), arrowWidth.toInt(), Gravity.RIGHT).apply {
                topMargin = DimensionUtils.toPx(15, requireContext()).toInt()
            }

            containerView?.findViewById<LottieAnimLayout>(ResourceIds.lottie_layout)?.setMaxDragDistance(dragRatio * arrowWidth)
        }


    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // The impression id is written to the event parameters only when the model carries one; a
        // null id writes nothing.
        cardModelHolder.valueOrDefault?.let {
            val impr_id = it.impr_Id
            if (impr_id != null) {
                eventParamHelper.put("impr_id", impr_id)
            }
        }

        // A null hot-word list leaves the adapter's previous items untouched; otherwise the list
        // is replaced and fully redrawn.
        cardModelHolder.valueOrDefault?.hotWords?.let {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }

        // The title and the button text fall back to string resources when the model, its
        // moduleInfo or the nested title is null.
        containerView?.findViewById<SSTextView>(ResourceIds.tv_title)?.text =
            cardModelHolder.valueOrDefault?.moduleInfo?.head?.title
                ?: requireContext().resources.getText(R.string.iz)
        containerView?.findViewById<TextView>(ResourceIds.tv_more)?.text =
            cardModelHolder.valueOrDefault?.moduleInfo?.tail?.moreButton?.title
                ?: requireContext().resources.getText(R.string.jr)
        // Taps inside the debounce interval are dropped. Each bind sets a new listener, and that
        // listener reads the holder at click time.
        containerView?.findViewById<TextView>(ResourceIds.tv_more)?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.max_click_interval_time) {
            override fun onSingleClick(view: View?) {
                view ?: return

                // A missing openUrl is reported as an empty string, together with rank 0 and the
                // MORE position.
                val url = cardModelHolder.valueOrDefault?.moduleInfo?.tail?.moreButton?.openUrl ?: ""
                TrendsCardClickReporter.report(
                    clickAgainPoint = "top_recommend_card_more",
                    url = url,
                    clickPosition = TrendsTopClickPosition.MORE,
                    rank = 0,
                    eventParamHelper = eventParamHelper,
                    noConsumePendingRefresh = viewModel::onItemClick
                )
            }
        })

        containerView?.findViewById<LottieAnimLayout>(ResourceIds.lottie_layout)?.setOndragListener(
            object: LottieAnimLayout.OnDragListener {
                override fun onDrag(offset: Float, progress: Float) {
                    // Drag progress sets the arrow animation's frame directly.
                    containerView?.findViewById<LottieAnimationView>(ResourceIds.lottie_anim_view)?.progress = progress
                }

                override fun onDragRelease() {
                    // Releasing a drag reports the same click point and URL as the more button,
                    // but with the SWIPE position.
                    val url  = cardModelHolder.valueOrDefault?.moduleInfo?.tail?.moreButton?.openUrl ?: ""
                    TrendsCardClickReporter.report(
                        clickAgainPoint = "top_recommend_card_more",
                        url = url,
                        clickPosition = TrendsTopClickPosition.SWIPE,
                        rank = 0,
                        eventParamHelper = eventParamHelper,
                        noConsumePendingRefresh = viewModel::onItemClick
                    )
                }
            }
        )
    }

    companion object
}
