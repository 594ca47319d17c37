/*
 * A function object that, when invoked, shows a short toast with a string resource read from the
 * application context.
 */
package com.ss.android.buzz.block

import android.widget.Toast
import com.ss.android.framework.AppInit
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

internal object ProfileMoreDialogAddNameAction : () -> Unit {
    override fun invoke() {
        ToastUtils.showText(AppInit.appContext.getString(R.string.aae), Toast.LENGTH_SHORT)
    }
}
