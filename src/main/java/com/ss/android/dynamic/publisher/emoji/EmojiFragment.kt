/*
 * Shows the emoji picker as a seven-column grid in a RecyclerView. After the view is created, it
 * loads EmojiDataSource, registers EmojiItemViewBinder for EmojiModel items, and fills the adapter
 * from EmojiDataSource.getEmojis(). The listener is handed to the binder when it is registered, so
 * setListener must be called before onViewCreated for taps to reach it.
 */
package com.ss.android.dynamic.publisher.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.dynamic.publisher.emoji.data.EmojiDataSource
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class EmojiFragment : AbsFragment() {

    /**
     * This is read only once, when the binder is built in onViewCreated. A later setListener call
     * does not reach a binder that is already registered.
     */
    private var listener: EmojiSelectListener? = null

    private var adapter = SafeMultiTypeAdapter()

    fun setListener(listener: EmojiSelectListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before getEmojis() so that the items below come from the loaded source.
        EmojiDataSource.load()
        // If the fragment has no context, nothing is registered or attached, and the grid stays
        // empty.
        context?.let { context ->
            adapter.register(EmojiModel::class.java, EmojiItemViewBinder(context, listener = listener))
            adapter.items = EmojiDataSource.getEmojis()
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview)!!.adapter = adapter
            // Padding is 10dp on the left, right and bottom and 12dp on the top, each converted to
            // whole pixels for this context.
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview)!!.setPadding(DimensionUtils.dp2px(10, context).toInt(), DimensionUtils.dp2px(12, context).toInt(), DimensionUtils.dp2px(10, context).toInt(), DimensionUtils.dp2px(10, context).toInt())
            // A span count of 7 matches the width / 7 cell width set in EmojiViewHolder.bind.
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview)!!.layoutManager = GridLayoutManager(context, 7)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pz, container, false)
    }

    companion object EmojiFragmentFactory {
        fun create() = EmojiFragment()
    }
}
