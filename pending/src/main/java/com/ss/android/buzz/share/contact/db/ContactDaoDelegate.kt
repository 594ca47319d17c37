/*
 * Registers a ContactDao service that forwards every DAO call to the shared database's contactDao.
 */
package com.ss.android.buzz.share.contact.db

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = ContactDao::class)
class ContactDaoDelegate(private val delegate: ContactDao = BuzzContactDb.instance.contactDao) : ContactDao by delegate {
}
