/*
 * Shows a toast from any thread. A call made off the main thread is posted to a main-looper
 * Handler that is created on first use.
 */
package com.bytedance.bdp.bdpbase.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {

    private val uiHandlerLazy = lazy {  Handler(Looper.getMainLooper()) }

    fun showToast(context: Context, string: String, duration: Int) {
        // Off the main thread the toast is queued and shown later, so this method returns before
        // it appears.
        if(Looper.myLooper() != Looper.getMainLooper()){
            getUiHandler().post {
                Toast.makeText(context, string, duration).show()
            }
        }else{
            Toast.makeText(context, string, duration).show()
        }

    }


    fun getUiHandler(): Handler {
        return uiHandlerLazy.value
    }
}
