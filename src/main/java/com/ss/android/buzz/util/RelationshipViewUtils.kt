package com.ss.android.buzz.util

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.BuzzUserInfo2
import id.co.quavinia.R

/**
 * The relation label under a card's author name ("Follows you", "Friends"...), as the server names
 * it in the user's relationship.
 */
object RelationshipViewUtils {

    // relation_type values: 1 the author follows the viewer, 2 they follow each other
    const val FOLLOWS_YOU = 1
    const val FRIENDS = 2

    /**
     * Shows the label of an author the viewer follows; a one-way follow from the viewer has none.
     */
    fun setFollowingRelationship(view: TextView, user: BuzzUserInfo2?) {
        show(view, user?.relationship?.takeIf { user.relationType == FRIENDS })
    }

    fun setRelationship(view: TextView, user: BuzzUserInfo2?) {
        show(view, user?.relationship)
    }

    /**
     * The label name for events: "friends", "follows_you", "following" or "none".
     */
    fun getRelationLabel(relationType: Int?): String = getRelationshipLabel(relationType ?: 0, null)

    fun getRelationshipLabel(relationType: Int, followed: Boolean?): String = when {
        relationType == FRIENDS -> "friends"
        relationType == FOLLOWS_YOU -> "follows_you"
        followed == true -> "following"
        else -> "none"
    }

    /**
     * The label name of a user's relationship as shown (e.g. "friends"), "none" when there is none.
     */
    fun getRelationLabel(relationship: String?): String =
        if (relationship.isNullOrEmpty()) "none" else relationship.lowercase().replace(' ', '_')

    fun bind(view: TextView, relationship: String?) = show(view, relationship)

    /**
     * The relationship a label shows, passed by its ordinal: none, or the viewer follows the user.
     */
    enum class RelationshipType { RELATIONSHIP_NONE, RELATIONSHIP_FOLLOWING }

    fun bindRelationship(view: TextView, type: Int) {
        view.text = if (type == RelationshipType.RELATIONSHIP_FOLLOWING.ordinal) view.context.getString(R.string.profile_following) else ""
        applyRelationshipStyle(view, type)
    }

    fun applyRelationshipStyle(view: TextView, type: Int) {
        view.visibility = if (type == RelationshipType.RELATIONSHIP_NONE.ordinal) View.GONE else View.VISIBLE
    }

    private fun show(view: TextView, label: String?) {
        view.text = label ?: ""
        view.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
