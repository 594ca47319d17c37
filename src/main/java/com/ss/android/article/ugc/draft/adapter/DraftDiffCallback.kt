/*
 * Computes list changes for the draft list by comparing a previous and a current snapshot of mixed
 * draft items. submitList moves the current snapshot into the old slot and stores the new one, so
 * it must be called before DiffUtil runs with this callback. Items are matched by type and draftId
 * and compared by their draftParams, with placeholder items always treated as equal to each other.
 */
package com.ss.android.article.ugc.draft.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.draft.params.DefaultDraftParams
import com.ss.android.article.ugc.draft.params.DraftParams
import com.ss.android.article.ugc.draft.params.ArticleDraftItem
import com.ss.android.article.ugc.draft.params.EffectDraftItem
import com.ss.android.article.ugc.draft.params.MvDraftItem
import com.ss.android.article.ugc.draft.params.PictureDraftItem
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.article.ugc.draft.params.RepostDraftItem

/**
 * DiffUtil更新草稿列表
 */
class DraftDiffCallback: DiffUtil.Callback() {

    /**
     * Starts empty, so the first diff after one submitList reports every new item as inserted.
     */
    var oldItems= emptyList<Any>()

    var newItems= oldItems

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * The order matters: newItems must become oldItems before being replaced. Swapping the two
     * lines would compare the new data against itself and report no change.
     */
    fun submitList(data: List<Any>) {
        oldItems = newItems;
        newItems = data;
    }

    /**
     * Decides whether a matched row needs rebinding, judged only by its draftParams.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldItems[oldItemPosition]
        var newData = newItems[newItemPosition]
        // Placeholders carry no data, so any two of them count as unchanged.
        if (oldData is DefaultDraftParams && newData is DefaultDraftParams) return true
        // For example, two items whose draftParams are equal by == are unchanged, even if other
        // fields differ.
        if (oldData is DraftParams && newData is DraftParams){
           return oldData.draftParams == newData.draftParams
        }
        // Mixed or unknown types always count as changed.
        return false
    }

    /**
     * Decides whether two positions hold the same draft, so DiffUtil can detect moves instead of a
     * remove plus an insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldItems[oldItemPosition]
        val newData = newItems[newItemPosition]
        if (oldData is DefaultDraftParams && newData is DefaultDraftParams) return true
        // Both type and draftId must agree. A PoemDraftItem and a PictureDraftItem with the same
        // draftId fall through to the equals check below.
        if (oldData is PoemDraftItem && newData is PoemDraftItem){
            return oldData.draftId == newData.draftId
        }
        if (oldData is PictureDraftItem && newData is PictureDraftItem){
            return oldData.draftId == newData.draftId
        }
        if (oldData is ArticleDraftItem && newData is ArticleDraftItem){
            return oldData.draftId == newData.draftId
        }
        if (oldData is MvDraftItem && newData is MvDraftItem){
            return oldData.draftId == newData.draftId
        }
        if (oldData is EffectDraftItem && newData is EffectDraftItem){
            return oldData.draftId == newData.draftId
        }
        if (oldData is RepostDraftItem && newData is RepostDraftItem){
            return oldData.draftId == newData.draftId
        }
        // Covers any other type and mixed pairs by plain equality.
        return oldData == newData
    }
}
