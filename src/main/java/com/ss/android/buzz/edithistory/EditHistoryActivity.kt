/*
 * Shows a post's edit history as a list paged by cursor: onCreate wires the RecyclerView and loads
 * the first page, and each scroll that reaches the bottom asks for the next. items, cursor,
 * hasMore and loading are shared by the scroll listener and the coroutine launched for each page,
 * both on the main thread, so a request starts only when none is running and more remain.
 */
package com.ss.android.buzz.edithistory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.utils.network.ForbiddenException
import id.co.quavinia.R
import kotlinx.coroutines.launch

/**
 * A post's edit history (the route //buzz/edit_history with the post's group_id and its author's
 * media_id): each version as the server lists them, 10 at a time as the list reaches its end; a
 * failed page ends the list and, with nothing shown yet, says why.
 */
class EditHistoryActivity : AbsSlideBackActivity() {
    private val items = mutableListOf<EditHistoryBean>()
    /**
     * Starts at 0 for the first request; each successful page replaces it with the cursor that
     * page returns.
     */
    private var cursor = 0
    private var hasMore = true
    private var loading = false

    private val adapter = object : RecyclerView.Adapter<EditHistoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EditHistoryViewHolder(parent)

        override fun onBindViewHolder(holder: EditHistoryViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    override fun getLayoutId(): Int = R.layout.edit_history

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.edit_history_title))
        val list = findViewById<RecyclerView>(R.id.edit_history_list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore()
                }
            }
        })
        loadMore()
    }

    private fun loadMore() {
        // onScrolled fires again and again at the bottom, so this guard keeps one request at a
        // time and none after the end.
        if (loading || !hasMore) {
            return
        }
        loading = true
        val groupId = intent.getLongExtra("group_id", 0)
        val mediaId = intent.getLongExtra("media_id", 0)
        lifecycleScope.launch {
            val page = EditHistoryFetcher.fetchHistory(groupId, mediaId, coroutineContext, cursor).await()
            loading = false
            val state = findViewById<TextView>(R.id.edit_history_state)!!
            if (!page.isSuccess) {
                // A failure stops paging, so later scrolls do not retry.
                hasMore = false
                state.setText(if (page.error is ForbiddenException) R.string.edit_history_forbidden else R.string.ah8)
            } else {
                val added = page.items.orEmpty()
                items.addAll(added)
                // Notifies only the new rows: with 10 shown and 10 added, size is 20, so rows 10
                // to 19 are inserted.
                adapter.notifyItemRangeInserted(items.size - added.size, added.size)
                cursor = page.cursor
                hasMore = page.hasMore
                state.setText(R.string.edit_history_empty)
            }
            // The state text, error or empty note, shows only while the list has no rows.
            state.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
