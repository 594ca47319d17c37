/*
 * Shows a bottom dialog that lists crop aspect options and writes the chosen one to a view model
 * shared with the host activity. A click stores the option id in selectedScaleType and closes the
 * dialog. The observer then marks that option selected and refreshes the list by diffing it
 * against the previous snapshot. The view model must exist before the view is created, so it is
 * fetched in onCreate.
 */
package com.bytedance.i18n.media.crop

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R

class ResizeOptionFragment : AbsDialogFragment() {
    private var viewModel: ResizeOptionViewModel? = null
    private var adapter: CropOptionAdapter? = null
    private val diffCallback = CropOptionDiffCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_resize_option, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ResizeOptionDialogStyle)
        activity?.let {
            // Scoped to the activity so the host screen and this dialog see the same selection and
            // options.
            viewModel = ViewModelProvider(it).get(ResizeOptionViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CropOptionAdapter(object : ResizeOptionClickListener {
            override fun onItemClick(item: ResizeOptionItem) {
                viewModel?.selectedScaleType?.value = item.id
                dismiss()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.resize_option_rv)!!.also {
            it.layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(R.id.resize_option_rv)!!.also {
            it.adapter = adapter
            updateAdapter()
        }
        // LiveData delivers its current value on observe, so an existing selection is applied and
        // the list refreshed as soon as the view is set up.
        viewModel?.selectedScaleType?.observe(this, Observer { selectedScaleType ->
            viewModel?.selectScale(selectedScaleType)
            updateAdapter()
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Show the dialog full width at the bottom of the screen
        dialog?.window?.apply {
            // Widens the window to the display width and pins it to the bottom edge.
            windowManager.defaultDisplay.let { display ->
                attributes = attributes.apply {
                    Point().also { point ->
                        display.getSize(point)
                        width = point.x
                    }
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Skips work until both adapter and view model exist; otherwise it sets the items, then
     * dispatches the diff between the prior and current option lists.
     */
    private fun updateAdapter() {
        if (adapter == null || viewModel == null) {
            return
        }

        viewModel?.options?.also {
            adapter!!.setItems(it)
            diffCallback.submitList(it)
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter!!)
        }
    }
}
