/*
 * A RecyclerView that owns its SafeMultiTypeAdapter and removes blocked users from it one at a
 * time. Every constructor installs the adapter, so items can be put into blockAdapter right after
 * construction. When a removal leaves the list empty, the callback is told, so setCallBack must
 * have been called before that happens.
 */
package com.ss.android.buzz.block.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter

class BuzzBlockRecyclerView : RecyclerView {

    val blockAdapter = SafeMultiTypeAdapter()

    /**
     * Reading this before setCallBack throws UninitializedPropertyAccessException, which
     * removeBlockUser does when the last item goes.
     */
    lateinit var callback: BlockListCallback

    fun setCallBack(callBack: BlockListCallback) {
        callback = callBack
    }

    constructor(context: Context): super(context) {
        adapter = blockAdapter
    }

    constructor(
        context: Context, attrs: AttributeSet
    ): super(context, attrs) {
        adapter = blockAdapter
    }

    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ): super(context, attrs, defStyle) {
        adapter = blockAdapter
    }

    fun removeBlockUser(blockUser: BlockActionContract.BlockUser) {
        // indexOf compares with equals and gives -1 when the user is absent, so removing the same
        // user twice does nothing the second time.
        val pos = blockAdapter.items.indexOf(blockUser)
        if (pos >= 0) {
            blockAdapter.items.removeAt(pos)
            blockAdapter.notifyItemRemoved(pos)
            // Rebinds every row after the removed one so their positions stay current. For
            // example, with 5 items and pos 1, 4 remain, and rows 1 to 3 are refreshed.
            blockAdapter.notifyItemRangeChanged(pos, blockAdapter.items.size - pos)
            if (blockAdapter.items.size == 0) {
                callback.onListEmpty()
            }
        }
    }

    interface BlockListCallback {
        fun onListEmpty()
    }

}
