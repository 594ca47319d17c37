package com.ss.android.buzz.pushsetting.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder基类
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
