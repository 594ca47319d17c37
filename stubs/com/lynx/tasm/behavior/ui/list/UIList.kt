/*
 * Stands in for the Lynx renderer's list element (UIList): its view is a vertical RecyclerView.
 * The stand-in renderer draws a template's list itself, so it registers no element of this kind.
 */
package com.lynx.tasm.behavior.ui.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.UIGroup

class UIList(context: j) : UIGroup<RecyclerView>(context) {
    override fun b(context: Context): RecyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
}
