/*
 * Shows a card's title and its categories as clickable chips in a flow layout, collapsed to two
 * lines with an expand control when they overflow. bind rebuilds the chips and schedules
 * CategoriesFoldTask to run once before the next draw, after the flow has measured which chips
 * fit. The task swaps the hidden chips for an expand control; its click lifts the line limit,
 * rebinds and shows a collapse icon that restores two lines. findCachedView memoizes child lookups
 * by id for both bind and the task.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.bytedance.router.Router
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RcmUserCard
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.HorizontalFlowLayout
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class UserCategoriesView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    // HashMap of viewId to view
    private var cachedViews: HashMap<Int, View>? = null

    // Card shown by the last bind, so a different card starts collapsed.
    private var boundCard: RcmUserCard? = null

    /**
     * Inflates the card layout into this view and sets full-width, wrap-height params, because the
     * binder creates it with no parent to supply any.
     */
    init {
        inflate(context, R.layout.w3, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(Color.parseColor("#f5f6f6"))
    }

    /**
     * Only a card that differs by equals resets the flow to two lines and hides the collapse icon,
     * so rebinding the same card keeps the expanded state. The flow is emptied on every call and
     * refilled from categories.
     */
    fun bind(eventParamHelper: EventParamHelper, scene: KOLScene, userCategoriesInfo: RcmUserCard) {
        if (boundCard != userCategoriesInfo) {
            boundCard = userCategoriesInfo
            (findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).maxLine = 2
            (findCachedView(R.id.fold_category) as SSImageView).visibility = View.GONE
        }
        (findCachedView(R.id.tv_category_title) as TextView).text = userCategoriesInfo.title

        (findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).removeAllViews()
        // Null categories skip the loop and leave the flow empty, so the fold task's overlap check
        // is skipped.
        userCategoriesInfo.categories?.forEach {
            // Inflated with no root, so the chip's root layout attributes are not applied; the
            // flow supplies params on addView.
            val itemView = View.inflate(context, R.layout.a55, null)

            val tv_category_name = itemView.requireViewById<TextView>(R.id.tv_category_name)
            tv_category_name.text = it.categoryName

            // Each chip gets its own listener that carries that chip's category.
            itemView.setOnClickListener(CategoryClickListener(itemView, it, this, eventParamHelper, scene))

            (findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).addView(itemView)
        }


        // Runs the fold task once, after layout and before the next draw, so the visible count and
        // the chip positions have been measured; every bind schedules a fresh task.
        OneShotPreDrawListener.add(this,
                CategoriesFoldTask(this, this, eventParamHelper, scene, userCategoriesInfo))

    }

    /**
     * Runs after layout: it replaces chips hidden by the line limit with an expand control, then
     * drops a last chip that overlaps the collapse icon.
     */
    class CategoriesFoldTask(
            private val view: View,
            private val categoriesView: UserCategoriesView,
            private val eventParamHelper: EventParamHelper,
            private val scene: KOLScene,
            private val userCategoriesInfo: RcmUserCard
    ) : Runnable {
        override fun run() {
            // Having more children than visible ones means the line limit hid some chips.
            if ((categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).childCount > (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).visibleChildCount) {
                val foldView = View.inflate(categoriesView.context, R.layout.w4, null)
                foldView.setOnClickListener(object : View.OnClickListener {
                    // Expands: the line limit is lifted and the same card is rebound, so the card
                    // check in bind keeps MAX_VALUE while all chips are rebuilt; then the collapse
                    // icon is shown.
                    override fun onClick(v: View?) {
                        (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).maxLine = Integer.MAX_VALUE
                        categoriesView.bind(eventParamHelper, scene, userCategoriesInfo)
                        (categoriesView.findCachedView(R.id.fold_category) as SSImageView).visibility = View.VISIBLE
                        (categoriesView.findCachedView(R.id.fold_category) as SSImageView).setOnClickListener(object : View.OnClickListener {
                            // Collapses: back to two lines, rebuild and hide the icon; the rebuild
                            // schedules another fold task, which adds the expand control again if
                            // the chips still overflow.
                            override fun onClick(v: View?) {
                                (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).maxLine = 2
                                categoriesView.bind(eventParamHelper, scene, userCategoriesInfo)
                                (categoriesView.findCachedView(R.id.fold_category) as SSImageView).visibility = View.GONE
                            }
                        })
                    }

                })


                (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).apply {
                    // Needs at least two visible slots. Example: with 10 chips and
                    // visibleChildCount reading 6 before and after the insert, the fold view goes
                    // in at index 4, making 11 children, and then 11 - 6 = 5 views are removed
                    // from index 5. That leaves chips 0 to 3, the fold view and the last chip.
                    if (visibleChildCount >= 2) {
                        addView(foldView, visibleChildCount - 2)
                        removeViews(visibleChildCount - 1, childCount - visibleChildCount)
                    }
                }
            }


            // If the last child's on-screen rect overlaps the collapse icon's rect, that child is
            // removed.
            if ((categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).childCount > 0) {
                var lastCategory = (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).getChildAt((categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).childCount - 1)
                var lastCategoryRect = Rect()
                lastCategory.getGlobalVisibleRect(lastCategoryRect)

                val foldCategoryRect = Rect()
                (categoriesView.findCachedView(R.id.fold_category) as SSImageView).getGlobalVisibleRect(foldCategoryRect)

                // intersect also shrinks lastCategoryRect to the overlap; only the returned
                // boolean is used here.
                var intersects = lastCategoryRect.intersect(foldCategoryRect)
                if (intersects) {
                    (categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).removeViewAt((categoriesView.findCachedView(R.id.user_categories_flow) as HorizontalFlowLayout).childCount - 1)
                }
            }

        }
    }

    /**
     * Looks up a child by id once and serves later calls from the map, which is created on first
     * use; requireViewById throws rather than returning null for a missing id.
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap<Int, View>()
        }

        return cachedViews!!.get(viewId) ?: requireViewById<View>(viewId).also {
            cachedViews!!.put(viewId, it)
        }
    }


    /**
     * Opens the category route for one chip. It passes a copy of the event parameters tagged with
     * UserCategoriesBinder's class name, the scene id, the category name as the title, and the
     * category itself.
     */
    class CategoryClickListener(private val view: View, private val category: UserCategory, private val categoriesView: UserCategoriesView, private val eventParamHelper: EventParamHelper, private val scene:KOLScene) : View.OnClickListener {

        override fun onClick(v: View?) {
            Router.build(view.context, "//buzz/kol_user_category")
                    .withParam("arouter_extra_bundle_9527",
                            EventParamHelper(eventParamHelper, UserCategoriesBinder::class.java.name).toBundle(null))
                    .withParam("scene_id", scene.sceneId)
                    .withParam("title", category.categoryName)
                    .withParam("user_category", category)
                    .open()
        }
    }
}
