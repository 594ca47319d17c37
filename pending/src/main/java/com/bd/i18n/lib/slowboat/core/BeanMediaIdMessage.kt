/*
 * Builds a log line of the bean's media id, a space, then the bean's own string form.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.db.entity.UploadBean

internal class BeanMediaIdMessage(private val bean: UploadBean) : () -> String {
    override fun invoke(): String {
        return bean.mediaId + " " + bean
    }
}
