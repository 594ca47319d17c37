/*
 * Room type converter that stores AccountInfo as JSON text through Gson.
 */
package com.ss.android.buzz.switchaccount.db

import android.text.TextUtils
import androidx.room.TypeConverter
import com.ss.android.buzz.switchaccount.AccountInfo
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJsonObj

class AccountConverter {
    @TypeConverter
    fun fromJson(value: String?): AccountInfo? {
        // Empty or null text reads back as null.
        return if (TextUtils.isEmpty(value)) {
            null
        } else {
            GsonProvider.getGson().fromJson<AccountInfo>(value, AccountInfo::class.java)
        }
    }

    @TypeConverter
    fun toJson(account: AccountInfo?): String {
        // A null account is stored as "", which fromJson turns back into null.
        return if (null != account) {
            account.toJsonObj().toString()
        } else {
            ""
        }
    }
}
