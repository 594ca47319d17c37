package com.ss.android.football.matchdetail.liveroom.adapter

import com.ss.android.football.matchdetail.item.CommentItem
import com.ss.android.football.matchdetail.item.CommentaryItem
import com.ss.android.football.matchdetail.item.ImageCommentaryItem
import com.ss.android.football.matchdetail.item.ListItem
import com.ss.android.football.matchdetail.item.NoDataItem
import com.ss.android.football.matchdetail.item.QuoteItem
import com.ss.android.football.matchdetail.item.ReplyItem
import com.ss.android.football.matchdetail.item.VideoItem
import com.ss.android.utils.ui.ListDiffCallback

class MatchDetailDiffCallback : ListDiffCallback<ListItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        
        // Rows of the same subtype match by id; mixed or other types fall back to equals.
        return when {
            old is ReplyItem && new is ReplyItem -> 
                old.getId() == new.getId()
            old is ImageCommentaryItem && new is ImageCommentaryItem -> 
                old.getId() == new.getId()
            old is VideoItem && new is VideoItem -> 
                old.getId() == new.getId()
            old is CommentaryItem && new is CommentaryItem -> 
                old.getId() == new.getId()
            // Quotes are identified by the id of their wrapped data, not of the item.
            old is QuoteItem && new is QuoteItem -> 
                old.getData().getId() == new.getData().getId()
            old is CommentItem && new is CommentItem -> 
                old.getId() == new.getId()
            // Placeholders of the same type count as one row, so swapping them does not animate a
            // removal and insert.
            old is NoDataItem && new is NoDataItem -> 
                old.getType() == new.getType()
            else -> old == new
        }
    }
    
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        
        return when {
            old is ReplyItem && new is ReplyItem -> 
                old.getContent() == new.getContent()
            old is ImageCommentaryItem && new is ImageCommentaryItem -> 
                old.getImages() == new.getImages() && old.getStatus() == new.getStatus()
            old is VideoItem && new is VideoItem -> 
                old.getContent() == new.getContent()
            old is CommentaryItem && new is CommentaryItem -> 
                old.getContent() == new.getContent()
            old is QuoteItem && new is QuoteItem -> 
                old.getData() == new.getData()
            old is CommentItem && new is CommentItem -> 
                old.getContent() == new.getContent()
            else -> true
        }
    }
}
