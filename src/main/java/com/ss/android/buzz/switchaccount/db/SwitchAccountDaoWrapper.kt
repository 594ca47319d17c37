/*
 * Registers a SwitchAccountDao service that forwards every call unchanged to another DAO.
 */
package com.ss.android.buzz.switchaccount.db

import com.bytedance.i18n.service.ServiceBinding

/**
 * Without an argument, the delegate is the DAO from SwitchAccountDatabase.database, so
 * constructing the wrapper builds the shared database instance if it is not built yet.
 */
@ServiceBinding(value = SwitchAccountDao::class)
class SwitchAccountDaoWrapper(private val delegate: SwitchAccountDao = SwitchAccountDatabase.database.getSwitchAccountDao()) : SwitchAccountDao {

    override fun clear() {
        delegate.clear()
    }

    override fun remove(userId: Long) {
        delegate.remove(userId)
    }

    override fun insert(accountEntity: AccountEntity) {
        delegate.insert(accountEntity)
    }

    override fun getById(userId: Long): AccountEntity? {
        return delegate.getById(userId)
    }

    override fun getAll(): List<AccountEntity> {
        return delegate.getAll()
    }

    override fun count(): Int {
        return delegate.count()
    }
}
