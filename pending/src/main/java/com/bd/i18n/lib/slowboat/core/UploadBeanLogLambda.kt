/*
 * Builds a log message lazily from the wrapped upload bean's toString.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.db.entity.UploadBean

class UploadBeanLogLambda(private val uploadBean: UploadBean) : () -> String {
    override fun invoke() = uploadBean.toString()
}
