/*
 * Immutable holder for an ad's JSON text, with data-class equality and copy.
 */
package com.ss.android.application.article.ad.handler.view

data class AdTemplateContext(
    val adJson: String
)
