/*
 * Shows one tab of the GIF picker as a two-column staggered grid, fed by a view model scoped to
 * this fragment. newInstance puts the tab key in the arguments and the tap callback in a field.
 * onViewCreated passes the binder's taps to that callback and observes the model's live data. It
 * asks the model to load the tab only when the model has no response yet.
 */
package com.ss.android.buzz.comment.gif_comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A tab of the GIF comment picker: its GIFs in two columns, as the server lists them for the tab;
 * a tap on one hands it to [onSelect].
 */
class BuzzGIFDoubleListFragment : Fragment() {
    /**
     * Set only by newInstance; while it is null, a tap on a GIF is dropped by the safe call.
     */
    private var onSelect: ((String, String?, Int, Int, String, String?, String?) -> Unit)? = null
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.gif_comment_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.gif_list)
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Each GifData row is bound by GifCommentItemBinder, and its seven tap values are passed
        // unchanged to onSelect.
        adapter.register(GifData::class.java, GifCommentItemBinder(EventParamHelper(null, "gif_comment")) { id, url, width, height, action, queryText, supplierGifId ->
            onSelect?.invoke(id, url, width, height, action, queryText, supplierGifId)
        })
        list.adapter = adapter
        // ViewModelProvider(this) ties the model to this fragment, so it outlives a recreated view
        // but is not shared with other tabs.
        val model = ViewModelProvider(this).get(GifCommentViewModel::class.java)
        // Each response replaces the whole list, with no diffing; a null response or a null
        // gifList empties the grid.
        model.gifCommentLiveData.observe(viewLifecycleOwner, Observer { response ->
            adapter.items = response?.gifList.orEmpty()
            adapter.notifyDataSetChanged()
        })
        // A view rebuilt over a model that already holds a response does not fetch again. A
        // missing tab key is sent to loadTab as an empty string.
        if (model.gifCommentLiveData.value == null) {
            model.loadTab(requireArguments().getString(ARG_TAB_KEY) ?: "")
        }
    }

    companion object {
        private const val ARG_TAB_KEY = "tab_key"

        fun newInstance(
            tabKey: String,
            onSelect: (String, String?, Int, Int, String, String?, String?) -> Unit
        ) = BuzzGIFDoubleListFragment().apply {
            arguments = Bundle().apply { putString(ARG_TAB_KEY, tabKey) }
            this.onSelect = onSelect
        }
    }
}
