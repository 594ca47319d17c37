/*
 * Shows a list of m items in a RecyclerView, one inflated row each, with the row text taken from
 * the item's a(). Tapping a row passes that row's item and the adapter's dialog to
 * listener.onAdLoaded. onCreateViewHolder builds rows through createAdmobViewHolder.
 * onBindViewHolder fills the text and attaches a fresh click listener for each bind.
 */
package com.ss.android.buzz.card.babe.admob

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.m
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class AdmobAdapter(context: Context, listener: AdMobLoadListener, dataList: List<m>, dialog: AdmobDialog): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context
    private val listener: AdMobLoadListener = listener
    private val items: List<m> = dataList
    private val dialog: AdmobDialog = dialog

    /**
     * Sends a row click to the adapter's listener with the item it was built for and the adapter's
     * dialog. It does nothing when the view is null.
     */
    class AdmobItemClickListener(private val capturedInterval: Long, interval: Long, private val adapter: AdmobAdapter, private val item: m) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            adapter.listener.onAdLoaded(item, adapter.dialog)
        }
    }

    override fun getItemCount(): Int { return items.size }

    /**
     * Returns null for any position outside 0 until size, for example -1 or items.size, instead of
     * throwing.
     */
    private fun getItem(i: Int): m? {
        return if (i < 0 || i >= items.size) {
            null
        } else {
            items[i]
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAdmobViewHolder(viewGroup, viewType)
    }

    fun createAdmobViewHolder(viewGroup: ViewGroup, viewType: Int): AdmobViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pj, viewGroup, false)
        return AdmobViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For an out-of-range position it returns before binding, so a recycled holder keeps its
        // previous text and click listener.
        val item = getItem(position)?.let { it } ?: return
        holder.itemView.findViewById<TextView>(R.id.text).text = item.a()
        // A new listener replaces the one from the previous bind, so a recycled row reports the
        // item it now shows.
        holder.itemView.setOnClickListener(AdmobItemClickListener(DebouncedClickListener.INTERVAL, DebouncedClickListener.INTERVAL, this, item))
    }
}
