package com.ss.android.buzz.subscribelist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base abstract ViewHolder for the subscribe list items.
 * @param view item view
 */
@Suppress("KDocMissingDocumentation")
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
