/*
 * The keywords list is both the adapter's data and the edited text: each row's TextWatcher writes
 * its text back into keywords, so reading keywords gives what the user typed, blank entries
 * included. focusedView tracks the row holding focus for callers of getFocusedView.
 */
package com.ss.android.buzz.privacy.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

/**
 * The comment filter's keywords, one editable row each. The first row is blank, for a new keyword;
 * once one is typed there and confirmed, a new blank row comes above it. [container] takes the
 * focus back from a confirmed row.
 */
class KeywordsAdapter(private val context: Context, private val container: LinearLayout) :
    RecyclerView.Adapter<KeywordsAdapter.KeywordHolder>() {
    /**
     * Starts with one blank entry, the add row at position 0.
     */
    val keywords: ArrayList<String> = arrayListOf("")

    private var focusedView: View? = null

    fun getFocusedView(): View? = focusedView

    class KeywordHolder(val edit: EditText) : RecyclerView.ViewHolder(edit)

    override fun getItemCount(): Int = keywords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordHolder {
        val edit = LayoutInflater.from(context).inflate(R.layout.privacy_keyword_item, parent, false) as EditText
        val holder = KeywordHolder(edit)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The position is read when the text changes, not captured at creation, because
                // rows shift when a blank row is inserted at 0; NO_POSITION (-1) fails the indices
                // check.
                val position = holder.adapterPosition
                if (position in keywords.indices) keywords[position] = s?.toString() ?: ""
            }
        })
        edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) focusedView = v else if (focusedView == v) focusedView = null
        }
        edit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            // Example: typing "spam" in row 0 and pressing done inserts "" at 0, so "spam" moves
            // to row 1 and a fresh add row appears on top.
            if (holder.adapterPosition == 0 && keywords[0].isNotBlank()) {
                keywords.add(0, "")
                notifyItemInserted(0)
            }
            v.clearFocus()
            container.requestFocus()
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: KeywordHolder, position: Int) {
        holder.edit.setText(keywords[position])
        // The hint is reset to null on other rows because holders are recycled between positions.
        holder.edit.hint = if (position == 0) context.getString(R.string.comment_filter_add_keyword) else null
    }
}
