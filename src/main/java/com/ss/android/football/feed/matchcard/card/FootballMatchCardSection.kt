/*
 * Shows a feed card with a titled horizontal list of football matches, a close button and a
 * drag-to-open animation at the list's end. MatchCardBinder puts the card's MatchCardView into
 * modelProvider, and the impression, bind, drag and close paths all read modelProvider.value.
 * onViewCreated sets up the list and animation once, and onBind then fills the list and wires the
 * listeners. Closing dims the activity window and opens a popup. Picking a reason posts a close
 * request in the background, logs the result, and deletes the card through the repository, while
 * PopupDismissListener undoes the dimming.
 */
package com.ss.android.football.feed.matchcard.card

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.feed.framework.base.FeedRepository
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.football.event.FootballEvents
import com.ss.android.football.feed.matchcard.event.CloseTypeNames
import com.ss.android.football.feed.matchcard.event.MatchCardCloseEvent
import com.ss.android.football.feed.matchcard.event.MatchCardImpressionEvent
import com.ss.android.football.feed.matchcard.event.MatchCardParams
import com.ss.android.football.feed.matchcard.model.MatchCardHelper
import com.ss.android.football.feed.matchcard.model.MatchCardView
import com.ss.android.football.feed.matchcard.view.FootballMatchCardClosePopup
import com.ss.android.football.feed.matchcard.view.MatchCardViewBinder
import com.ss.android.football.model.MatchInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.dpToPx
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * activity may be null, and then the close button does nothing.
 */
class FootballMatchCardSection(
    private val activity: FragmentActivity?,
    private val viewModel: FeedRepository,
    private val helper: EventParamHelper
) : JigsawCard(), LayoutContainer {

    override val containerView: View?
        get() = rootView

    init {
        layoutId = R.layout.qv
    }

    /**
     * MatchCardBinder.bind must set value before onBind or any show, drag or close callback runs,
     * because each of them reads modelProvider.value.
     */
    val modelProvider: JigsawSection.DataProvider<MatchCardView> = MatchCardModelKey()

    private val adapter = SafeMultiTypeAdapter()
    private val cardHelper = MatchCardHelper()
    /**
     * Sets the animation view's width and the maximum drag distance as a share of its 94dp height:
     * 0.8 × 94dp = 75.2dp.
     */
    private val dragRatio = 0.8f
    /**
     * Read once at construction and reused for every impression event.
     */
    private val categoryName = helper.getString("category_name")

    inner class MatchCardModelKey : JigsawSection.DataProvider<MatchCardView>() {
        override fun getDataType() = MatchCardView::class.java
        override fun getKey() = "football_match_card_model"
    }

    override fun onViewCreated() {
        super.onViewCreated()
        setupRecyclerView()
        setupLottieAnimation()
        // Only a true (shown) state sends an impression, passing the card id as the key given to
        // sendEventIfChanged.
        containerView!!.findViewById<SimpleImpressionConstraintLayout>(R.id.container)!!.setOnShowListener {
            if (it) {
                MatchCardImpressionEvent(MatchCardParams.build(categoryName)).sendEventIfChanged(
                    lifecycleOwner,
                    modelProvider.value.id.toString()
                )
            }
        }
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // When matches is null, the adapter keeps whatever items it held before.
        modelProvider.value.matches?.let {
            // Drops matches with a missing or non-positive timestamp, so a null timestamp becomes
            // 0L and is filtered out.
            val validItems = it.filter { match ->
                (match.timestamp ?: 0L) > 0L
            }
            // The adapter gets the filtered list first, and then cardHelper builds from that same
            // list and binds to the adapter.
            adapter.setItems(validItems)
            cardHelper.build(validItems).notifyChanged().bindTo(adapter)
        }
        containerView?.findViewById<SSTextView>(R.id.tv_title)?.text = modelProvider.value.title
        // The debounced click returns without action when the view or the activity is null.
        containerView!!.findViewById<SSImageView>(R.id.iv_close)!!.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                view ?: return
                if (activity == null) {
                    return
                }
                showClosePopup(activity)
            }
        })
        containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)?.setOndragListener(object :
            LottieAnimLayout.OnDragListener {
            // Releasing the drag opens the card's schema URL only when it is non-empty.
            override fun onDragRelease() {
                val schemaUrl = modelProvider.value.schemaUrl
                if (schemaUrl.isNullOrEmpty()) {
                    return
                }
                schemaUrl.openUrl(context = requireContext())
            }

            override fun onDrag(currentProgress: Float, progress: Float) {
                // The animation's progress follows the drag progress directly.
                containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.progress =
                    (progress)
            }

        })
    }

    /**
     * Registers the MatchInfo binder, lays items out horizontally, and adds a decoration with 16dp
     * outer padding at both ends and 8dp between items.
     */
    private fun setupRecyclerView() {
        adapter.register(MatchInfo::class.java, MatchCardViewBinder(helper, lifecycleOwner))
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // With the item animator removed, refreshes after notifyChanged redraw in place and do not
        // animate.
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.itemAnimator = null
        val decoration = SimpleLinearDecoration(requireContext(), RecyclerView.HORIZONTAL)
        decoration.setDrawableRes(R.drawable.ak2)
        decoration.setSidePaddingStart(largeMargin)
        decoration.setSidePaddingEnd(largeMargin)
        decoration.setMediumPadding(smallMargin)
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(decoration)
    }

    private fun setupLottieAnimation() {
        containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.setAnimation("data.json")
        // The list is the translate view, so dragging the layout moves the list along with the
        // animation.
        containerView?.findViewById<RecyclerView>(R.id.recycler_view)?.let { recyclerView ->
            containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)?.setTranslateView(recyclerView)
        }
        // The view is 94dp tall and 0.8 × 94dp wide, placed at the right with a 9dp top margin.
        // The maximum drag distance equals that width, so a full drag uncovers the whole
        // animation.
        val height = dpToPx(94, requireContext())
        val params = FrameLayout.LayoutParams((dragRatio * height).toInt(), height.toInt(), Gravity.RIGHT)
        params.topMargin = dpToPx(9, requireContext()).toInt()
        containerView?.findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.layoutParams = params
        containerView?.findViewById<LottieAnimLayout>(R.id.lottie_layout)?.setMaxDragDistance(dragRatio * height)
    }

    private fun showClosePopup(activity: FragmentActivity) {
        // Dims the whole activity window to 0.5 alpha before the popup appears, and
        // PopupDismissListener sets it back to 1.0.
        val params = activity.window.attributes
        params.alpha = 0.5f
        activity.window.attributes = params
        val popupView = FootballMatchCardClosePopup(activity)
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Being focusable and outside-touchable with a transparent background drawable lets a
        // touch outside the popup dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.update()
        // When a close reason is chosen, the request is sent with that type and the popup is
        // dismissed, which restores the window alpha. The card's model is then deleted from the
        // repository.
        popupView.bindAction {
            sendCloseRequest(it)
            popupWindow.dismiss()
            val itemsToDelete = arrayListOf(modelProvider.value)
            viewModel.deleteItems(itemsToDelete)
        }
        popupWindow.setOnDismissListener(PopupDismissListener(activity))
        // The popup is anchored just below the close icon.
        popupWindow.showAsDropDown(containerView!!.findViewById<SSImageView>(R.id.iv_close))
    }

    private fun sendCloseRequest(closeType: Int) {
        // Runs on a new scope on the default thread pool, not on the card's lifecycle, so the
        // request can finish after the card is deleted.
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            val closeTypeNmae = CloseTypeNames.getName(closeType)
            try {
                val config = ServiceFactory.getService(AppConfig::class.java).apiConfig
                val client = NetworkClient.getDefault()
                // Posts JSON with close_type and gid to the host's popular/close_match_card
                // endpoint for the configured API version.
                val url = Uri.parse("${config.host}/api/${config.apiVersion}/popular/close_match_card")
                val builder = url.buildUpon()
                val json = JSONObject()
                json.put("close_type", closeType)
                json.put("gid", modelProvider.value.id.toString())
                // Cost covers only the post and DimensionUtils.checkResponse. An exception from
                // any step goes to the catch block, which reports "fail" with the stack trace and
                // message.
                val start = System.currentTimeMillis()
                val response = client.post(builder.toString(), json.toString(), null)
                DimensionUtils.checkResponse(response)
                val cost = System.currentTimeMillis() - start
                FootballEvents.send(
                    MatchCardCloseEvent(
                        "success", closeTypeNmae, cost
                    )
                )
            } catch (e: Exception) {
                val error = e.message.toString()
                val stack = DimensionUtils.getStackTrace(e)
                val cost = 0L
                FootballEvents.send(MatchCardCloseEvent("fail", closeTypeNmae, cost, stack, error))
            }
        }
    }

    companion object {
        /**
         * The margins are computed once, from the application context, when the companion is first
         * used.
         */
        val smallMargin = dpToPx(8, ServiceFactory.getService(AppSettings::class.java).context).toInt()
        val largeMargin = dpToPx(16, ServiceFactory.getService(AppSettings::class.java).context).toInt()
    }
}
