/*
 * Shows the GIFs found for a text as a two-column grid, fed by a GifCommentViewModel2 scoped to
 * this fragment. Each result replaces the list. search() may be called before the view exists. In
 * that case the text is parked in pending, and onViewCreated runs it; without a parked text,
 * onViewCreated runs the keyword passed to newInstance.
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
 * The GIFs the server finds for the text typed in the GIF comment picker, in two columns; each
 * new text starts a new search. A tap on one hands it to [onSelect].
 */
class BuzzGIFSearchListFragment : Fragment() {
    private var onSelect: ((String?, String?, Int, Int, String, String?, String?) -> Unit)? = null
    private val adapter = MultiTypeAdapter()
    /**
     * The latest text asked for while there was no view; a later call overwrites an earlier one,
     * so only the last runs. Cleared once a search is sent.
     */
    private var pending: String? = null

    /**
     * Lazy, so the model is not built in the constructor; search only reaches it once a view
     * exists.
     */
    private val model by lazy { ViewModelProvider(this).get(GifCommentViewModel2::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.gif_comment_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.gif_list)
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter.register(GifData::class.java, GifCommentItemBinder(EventParamHelper(null, "gif_search")) { id, url, width, height, action, queryText, supplierGifId ->
            onSelect?.invoke(id, url, width, height, action, queryText, supplierGifId)
        })
        list.adapter = adapter
        // After this observer is set, the parked text, else the keyword argument, is searched; a
        // null or empty text starts no search.
        model.result.observe(viewLifecycleOwner, Observer { response ->
            adapter.items = response?.gifList.orEmpty()
            adapter.notifyDataSetChanged()
        })
        (pending ?: requireArguments().getString(ARG_KEYWORD))?.takeIf { it.isNotEmpty() }?.let { search(it) }
    }

    /**
     * Searches [text]; before the page has its view, the text waits for it.
     */
    fun search(text: String) {
        // The view is null before onCreateView and after onDestroyView.
        if (view == null) {
            pending = text
            return
        }
        pending = null
        // Every search goes to the model under the SEARCH_TAB key.
        model.loadGifs(SEARCH_TAB, text, false)
    }

    companion object {
        private const val ARG_KEYWORD = "keyword"
        private const val SEARCH_TAB = "search"

        fun newInstance(
            keyword: String,
            onSelect: (String?, String?, Int, Int, String, String?, String?) -> Unit
        ) = BuzzGIFSearchListFragment().apply {
            // The keyword is kept in the arguments; the callback is kept only in the field.
            arguments = Bundle().apply { putString(ARG_KEYWORD, keyword) }
            this.onSelect = onSelect
        }
    }
}
