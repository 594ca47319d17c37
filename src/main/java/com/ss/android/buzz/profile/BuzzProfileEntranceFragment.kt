/*
 * Shows the profile icon list. Once the view exists, it reads the "menus" parcelable from its
 * arguments and hands it to a ProfileIconController bound to the icon_list RecyclerView.
 */
package com.ss.android.buzz.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.helper.ProfileIconController
import com.ss.android.uilib.base.page.AbsFragment
import id.co.quavinia.R

class BuzzProfileEntranceFragment : AbsFragment() {
    /**
     * Replaced with a new controller each time the view is created.
     */
    private var iconAdapter: ProfileIconController? = null
    val adapter by lazy { SafeMultiTypeAdapter() }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Skipped when the fragment has no context. A null model is still passed on to setWidgetModel.
     */
    private fun bindIcons(model: BuzzProfileIconWidgetModel?) {
        context?.also {
            iconAdapter = ProfileIconController(it, requireView().requireViewById<RecyclerView>(R.id.icon_list), statisticHelper).apply {
                setWidgetModel(model)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindIcons(arguments?.getParcelable("menus"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.d8, container, false)
    }
}
