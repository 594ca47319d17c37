/*
 * This is a horizontal card of recommended users. initView must run first: it stores the presenter
 * and registers one card binder for both profile model types. It also sets up the list's layout
 * and spacing, the "more" tap and the pull-to-open Lottie drag. bindData then fills the shared
 * adapter and dispatches a diff computed by the inner ProfileDiffCallback, which matches users by
 * mediaId. replaceUser swaps a single profile in place and tells the FollowTarget. The "more" tap
 * and a completed drag both end in presenter.bindContext.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.recommenduser.FollowTarget
import com.ss.android.buzz.recommenduser.RecommendCardHelper
import com.ss.android.buzz.recommenduser.RecommendUserContract
import com.ss.android.buzz.recommenduser.RecommendUserItem
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ui.ListDiffCallback
import id.co.quavinia.R

class BuzzUserRecommendCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This is assigned only in initView. Because it is lateinit, reading it before initView
     * throws.
     */
    lateinit var presenter: RecommendUserContract.RecommendUserCallback
    var adapter: SafeMultiTypeAdapter = SafeMultiTypeAdapter()
    val diffUtil = ProfileDiffCallback()

    // Width of the pull animation relative to its height
    private val widthRatio = 0.8f

    /**
     * These getters call findViewById on every access instead of caching the view. The getters
     * with !! throw if the view is missing, while the Lottie getters may return null and are used
     * through safe calls.
     */
    private val recmd_user_list get() = findViewById<BuzzRecmdHorizontalRecView>(R.id.recmd_user_list)!!
    private val more get() = findViewById<SSTextView>(R.id.more)!!
    private val lottie_anim_view get() = findViewById<LottieAnimationView>(R.id.lottie_anim_view)
    private val lottie_layout get() = findViewById<LottieAnimLayout>(R.id.lottie_layout)
    private val title get() = findViewById<SSTextView>(R.id.title)!!

    fun setCardBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }


    /**
     * A null users list is treated as empty. A profile without its own impression id takes the
     * card's id, so the show event the binder sends still carries one.
     */
    fun bindData(userModel: RecommendUserItem) {
        val users = userModel.users ?: arrayListOf()
        users.forEach {
            it.let {
                if (it.impressionId.isNullOrEmpty()) {
                    it.setmImpressionId(userModel.impressionId)
                }
            }
        }
        adapter.setItems(users)
        // The items are set first. Then a diff of the new list is dispatched so the adapter gets
        // per-item notifications.
        diffUtil.calculate(users).diffResult().dispatchUpdatesTo(adapter)
    }

    fun replaceUser(
        oldUser: ProfileInfoModel,
        newUser: ProfileInfoModel?,
        handler: FollowTarget
    ) {
        val items = adapter.items
        // indexOf relies on the model's equals. If oldUser is not found or newUser is null,
        // nothing changes and the handler is not called.
        val index = items.indexOf(oldUser)
        if (index >= 0 && newUser != null) {
            adapter.items.removeAt(index)
            (adapter.items as? MutableList<ProfileInfoModel>)?.add(index, newUser)
            handler.replaceUser(oldUser, newUser)
        }
    }

    fun initView(
        presenter: RecommendUserContract.RecommendUserCallback,
        mEventHelper: EventParamHelper,
        compact: Boolean
    ) {
        this.presenter = presenter
        // One binder instance serves ProfileInfoModel and RecommendUserItemModel, so both render
        // through the same card.
        val createCardAdapter =
            RecommendCardHelper.createCardAdapter(context, mEventHelper, presenter)
        adapter.register(
            ProfileInfoModel::class.java,
            createCardAdapter
        )
        adapter.register(
            RecommendUserItemModel::class.java,
            createCardAdapter
        )
        recmd_user_list.adapter = adapter

        recmd_user_list.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // This check keeps a second decoration from stacking up when initView runs again on the
        // same view.
        if (recmd_user_list.itemDecorationCount == 0) {
            val simpleLinearDecoration = SimpleLinearDecoration(context, 0)
            simpleLinearDecoration.setDividerRes(R.drawable.ak2)
            // The list gets 16dp padding at its start and end, with 8dp gaps between cards.
            simpleLinearDecoration.setStartPadding(DimenUtils.dpToPx(context, 16F).toInt())
            simpleLinearDecoration.setEndPadding(DimenUtils.dpToPx(context, 16F).toInt())
            simpleLinearDecoration.setDividerWidth(DimenUtils.dpToPx(context, 8F).toInt())
            simpleLinearDecoration.setDividerHeight(DimenUtils.dpToPx(context, 8F).toInt())
            simpleLinearDecoration.setDividerSize(
                DimenUtils.dpToPx(context, 10F).toInt(),
                DimenUtils.dpToPx(context, 10F).toInt()
            )
            recmd_user_list.addItemDecoration(simpleLinearDecoration)
        }

        more.setOnDebounceClickListener {
            presenter.bindContext(context)
        }
        lottie_anim_view?.setAnimation("data.json")
        lottie_layout?.setTranslateView(recmd_user_list)

        lottie_layout?.setOndragListener(object : LottieAnimLayout.OnDragListener {
            override fun onDragTriggered() {
                presenter.bindContext(context)
            }

            override fun onDragProgress(force: Float, progress: Float) {
                // The drag progress value sets the animation frame directly, so the animation
                // follows the finger.
                lottie_anim_view?.progress = progress
            }
        })
        // Sizing the animation needs a finished layout. If the list is not laid out yet, the work
        // waits for the first layout change, and the listener removes itself so it runs only once.
        recmd_user_list?.let { userList ->
            if (ViewCompat.isLaidOut(userList) && !userList.isLayoutRequested) {
                val height = DimensionUtils.dpToPx(80, context)
                // For example, at a density of 2, the height is 160px and the width is 160 × 0.8 =
                // 128px. The same 128 becomes maxDragDistance, so a full drag equals the
                // animation's width.
                val width = (height.toFloat() * widthRatio).toInt()
                val lp = FrameLayout.LayoutParams(width, height.toInt(), Gravity.END)
                // The animation sits 40dp from the top and is pinned to the end edge.
                lp.topMargin = DimensionUtils.dpToPx(40, context).toInt()
                lottie_anim_view?.layoutParams = lp
                lottie_layout?.maxDragDistance = height * widthRatio
            } else {
                userList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int,
                        oldT: Int, oldR: Int, oldB: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val height = DimensionUtils.dpToPx(80, context)
                        val width = (height.toFloat() * widthRatio).toInt()
                        val lp = FrameLayout.LayoutParams(width, height.toInt(), Gravity.END)
                        lp.topMargin = DimensionUtils.dpToPx(40, context).toInt()
                        lottie_anim_view?.layoutParams = lp
                        lottie_layout?.maxDragDistance = height * widthRatio
                    }
                })
            }
        }
        // In compact mode the title keeps its default style. Otherwise it becomes bold at 16 with
        // 4-unit vertical margins, and the layout params are reassigned so the change takes
        // effect.
        if (!compact) {
            title?.typeface = Typeface.DEFAULT_BOLD
            title?.textSize = 16F
            val layoutParams = title.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin = DimenUtils.toPx(4).toInt()
            layoutParams?.bottomMargin = DimenUtils.toPx(4).toInt()
            layoutParams?.let { title?.layoutParams = it }
        }
    }


    inner class ProfileDiffCallback : ListDiffCallback<ProfileInfoModel>() {
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList()[oldItemPosition]
            val newItem = newList()[newItemPosition]
            // Two profiles count as the same item when their mediaId values match.
            return oldItem.mediaId == newItem.mediaId
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Contents always count as equal, so this callback never reports a matching profile as
            // changed.
            return true
        }
    }
}
