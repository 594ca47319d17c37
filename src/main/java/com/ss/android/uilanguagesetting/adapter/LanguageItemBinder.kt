package com.ss.android.uilanguagesetting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder
import java.util.Locale

/**
 * Binds a language row: its name in its own language and a check on the selected one; a tap
 * hands the row's locale to [onPick].
 */
class LanguageItemBinder(private val onPick: (Locale) -> Unit) :
    ItemViewBinder<LanguageItem, LanguageItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.language_setting_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: LanguageItem) {
        holder.name.text = item.option.languageNameLocal
        holder.check.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onPick(item.option.locale) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.language_name)!!
        val check: ImageView = itemView.findViewById(R.id.language_check)!!
    }
}
