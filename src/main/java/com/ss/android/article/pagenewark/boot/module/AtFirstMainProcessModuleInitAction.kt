/*
 * Startup task that calls dismiss on every Dismissible implementation found by ServiceFactory, in
 * the order the iterator yields them.
 */
package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.framework.state.Dismissible
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask

class AtFirstMainProcessModuleInitAction : InitTask() {

    override fun run() {
        val iterator = ServiceFactory.iterator(Dismissible::class.java)
        while (iterator.hasNext()) {
            val dismissible = iterator.next()
            // Each dismiss runs synchronously inside run, so one that throws stops the rest of the
            // loop.
            dismissible.dismiss()
            val debug = GlobalState.debug
        }
    }

    companion object
}
