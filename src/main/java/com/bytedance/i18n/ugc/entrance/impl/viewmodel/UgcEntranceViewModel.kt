/*
 * Holds the state for the creation entrance screen. setup stores the trace parameters and builds
 * the entry list: each type reported by UgcEntryTypeService is mapped through
 * EntryItemManager.getItem, and types for which it returns null are dropped.
 */
package com.bytedance.i18n.ugc.entrance.impl.viewmodel

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.impl.EntryItemManager
import com.ss.android.application.ugc.UgcEntryTypeService
import com.ss.android.article.ugc.bean.UgcTraceParams
import id.co.quavinia.R

class UgcEntranceViewModel : ViewModel() {

    enum class EntryItem(val titleResId: Int) {
        WORD(R.string.ob),
        IMAGE(R.string.lb),
        VIDEO(R.string.lf),
        VOTE(R.string.lc),
        MV(R.string.arz)
    }

    /**
     * Both lateinit properties throw if read before setup has run, and only this class can assign
     * them.
     */
    lateinit var traceParams: UgcTraceParams
        private set

    lateinit var entries: List<EntryItem>
        private set

    fun setup(traceParams: UgcTraceParams) {
        this.traceParams = traceParams
        val entries = ServiceFactory.getService(UgcEntryTypeService::class.java).entryTypes
            .mapNotNull { EntryItemManager.getItem(it) }
        this.entries = entries
    }
}
