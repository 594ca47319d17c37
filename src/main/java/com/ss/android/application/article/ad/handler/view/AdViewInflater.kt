/*
 * Declares one suspending step that fills a parent with template views.
 */
package com.ss.android.application.article.ad.handler.view

import android.view.ViewGroup

interface AdViewInflater {

    suspend fun inflate(adTemplateContext: AdTemplateContext, parent: ViewGroup)
}
