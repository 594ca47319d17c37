/*
 * Shows a tappable category title whose text and color come from CategoryItem. A debounced tap
 * gets a view model for the activity from KolRecommendViewModelFactory. It then sets a
 * CategoryInfo holding the title and the state 1 on the model's actionEvent, so whatever observes
 * that event carries out the follow.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.category.tab.CategoryInfo
import com.bytedance.i18n.business.category.tab.KolRecommendViewModelFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryItem
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class OneKeyFollowViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: FragmentActivity?) :
        RecyclerView.ViewHolder(
                inflater.inflate(R.layout.j5, parent, false)
        ) {

    fun bind(model: CategoryItem) {

        with(itemView.requireViewById<SSTextView>(R.id.one_key_follow_title)) {
            text = model.title
            // colorRes must be a color resource id. Resources.getColor throws if no color with
            // that id is found.
            setTextColor(itemView.context.resources.getColor(model.colorRes))
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    // The category is identified by its display title, so the title text is what
                    // reaches CategoryInfo.
                    setFollowState(model.title, true)
                }
            })
        }
    }

    /**
     * Maps the flag to 1 or 0; the only call here passes true, so 1 is sent. Each step is
     * null-guarded: with no activity, no view model or no actionEvent, nothing is posted.
     */
    private fun setFollowState(category: String, isFollowState: Boolean) {
        activity?.run {
            ServiceFactory.getService(KolRecommendViewModelFactory::class.java).create(this)?.let {
                it.actionEvent?.setValue(CategoryInfo(category, if (isFollowState) 1 else 0))
            }
        }
    }
}
