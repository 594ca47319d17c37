/*
 * Looks up the avatar, name, confirm button and delete area once per inflated row. The non-null
 * assertions make a layout lacking any of these IDs fail when the holder is built.
 */
package com.ss.android.buzz.follow.adapter

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class FollowUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: AvatarView = view.findViewById(R.id.user_portrait)!!
    val nameView: SSTextView = view.findViewById(R.id.user_name)!!
    val confirmButton: Button = view.findViewById(R.id.confirm)!!
    val deleteLayout: View = view.findViewById(R.id.delete_layout)!!
}
