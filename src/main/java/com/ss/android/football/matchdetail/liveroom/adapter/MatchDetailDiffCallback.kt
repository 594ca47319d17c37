/*
 * Tells a list diff how to match and compare the mixed ListItem rows of the match detail list.
 * areItemsTheSame picks an identity key per type. It uses logExtra for replies and videos, id for
 * both commentary types and comments, messageId for quotes, and type for no-data rows. Other
 * pairs, including pairs of different types, fall back to equals. areContentsTheSame then compares
 * only the display fields listed per type, and pairs without a rule report no change.
 */
package com.ss.android.football.matchdetail.liveroom.adapter

import com.ss.android.football.matchdetail.model.CommentItem
import com.ss.android.football.matchdetail.model.CommentaryItem
import com.ss.android.football.matchdetail.model.CommentaryItem2
import com.ss.android.football.matchdetail.model.ListItem
import com.ss.android.football.matchdetail.model.NoDataItem
import com.ss.android.football.matchdetail.model.QuoteItem
import com.ss.android.football.matchdetail.model.ReplyItem
import com.ss.android.football.matchdetail.model.VideoItem
import com.ss.android.utils.ui.ListDiffCallback

class MatchDetailDiffCallback : ListDiffCallback<ListItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        
        // Each branch needs both items to be the same listed type; mixed pairs reach the else
        // branch.
        return when {
            old is ReplyItem && new is ReplyItem -> 
                old.logExtra == new.logExtra
            old is CommentaryItem2 && new is CommentaryItem2 -> 
                old.id == new.id
            old is VideoItem && new is VideoItem -> 
                old.logExtra == new.logExtra
            old is CommentaryItem && new is CommentaryItem -> 
                old.id == new.id
            old is QuoteItem && new is QuoteItem -> 
                old.getData().messageId == new.getData().messageId
            old is CommentItem && new is CommentItem -> 
                old.id == new.id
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
                old.content == new.content
            // Only images and expanded state are compared; for example, two CommentaryItem2 rows
            // with equal id and images but different content report no change.
            old is CommentaryItem2 && new is CommentaryItem2 -> 
                old.images == new.images && old.isExpanded == new.isExpanded
            old is VideoItem && new is VideoItem -> 
                old.content == new.content
            old is CommentaryItem && new is CommentaryItem -> 
                old.content == new.content
            // The whole data object is compared with its equals rather than a single field.
            old is QuoteItem && new is QuoteItem -> 
                old.getData() == new.getData()
            old is CommentItem && new is CommentItem -> 
                old.content == new.content
            else -> true
        }
    }
}
