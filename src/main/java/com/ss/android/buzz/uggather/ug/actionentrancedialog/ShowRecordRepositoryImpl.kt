/*
 * Stores, for each banner type, the show time, the action count and the date of that count, acting
 * as the ActionEntryStats that ActionEntranceController checks. Each kind of value is an Int-keyed
 * map kept as one cached settings item in ShowRecordCache. Every setter reads the whole map,
 * changes one entry and writes the map back. Counts are tied to a day: setActionCount compares the
 * type's stored date with today's yyyy:MM:dd string. On a different day it stores 1 and today's
 * date instead of the given value. Missing entries read as time 0, count 0 and an empty date.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.framework.settings.SettingsModel
import java.text.SimpleDateFormat
import java.util.Date

@ServiceBinding(value = ActionEntryStats::class)
class ShowRecordRepositoryImpl : ActionEntryStats {

    companion object {
        /**
         * Keys for ShowRecordCache's items; showTimeKey is used only with the user id appended.
         */
        private var showTimeKey = "key_show_last_time"
        private var bannersShowTimeKey = "banners_last_show_time"
        private var shareCountKey = "key_today_share_count"
        private var currentDateKey = "key_current_date"

        /**
         * The day string is only compared with other strings made by this same format, so it just
         * needs to be stable within a day.
         */
        private val dateFormat = SimpleDateFormat("yyyy:MM:dd")
    }

    private val store = ShowRecordCache()

    override fun getActionTime(type: Int) : Long {
        // A never-shown type returns 0, so the elapsed time equals the current epoch millis and
        // exceeds any realistic interval.
        return store.showTimeStore.getValue()[type] ?: 0L
    }

    override fun setActionTime(type: Int, time: Long) {
        // The whole map is written back so the single changed entry is saved.
        val map = store.showTimeStore.getValue()
        map[type] = time
        store.showTimeStore.setValue(map)
    }

    override fun getActionCount(type: Int) : Int {
        return store.shareCountStore.getValue()[type] ?: 0
    }

    override fun setActionCount(type: Int, value: Int) {
        val map = store.shareCountStore.getValue()
        val currentDate = dateFormat.format(Date(System.currentTimeMillis()))
        // 不是同一天则从1重新计数
        if (getDateOf(type) == currentDate) {
            map[type] = value
        } else {
            map[type] = 1
            setDateOf(type, currentDate)
        }
        store.shareCountStore.setValue(map)
    }

    private fun getDateOf(type: Int): String {
        // The empty default never matches a formatted date, so a type's first count always takes
        // the reset branch.
        return store.dateStore.getValue()[type] ?: ""
    }

    private fun setDateOf(type: Int, date: String) {
        val map = store.dateStore.getValue()
        map[type] = date
        store.dateStore.setValue(map)
    }

    /**
     * Settings model holding the three maps under the setting key buzz_action_entrance_feed_model
     * at version 1.
     */
    class ShowRecordCache : SettingsModel() {
        private val gsonKey: LongSettingItem =
            LongSettingItem(showTimeKey + AccountServiceHolder.getUserId(), 0L)

        override fun version(): Int {
            return 1
        }

        override fun settingKey(): String {
            return "buzz_action_entrance_feed_model"
        }

        override fun onItemChanged(key: Int) {
            // don't care
        }

        /**
         * Built lazily on first access; the anonymous TypeToken subclass keeps the Map<Int, Long>
         * generic type for Gson to read back.
         */
        val showTimeStore: CachedSettingItem<MutableMap<Int, Long>> by lazy {
            CachedSettingItem(
                bannersShowTimeKey,
                mutableMapOf(),
                object : TypeTokenFactory {
                    override fun getTypeToken(): TypeToken<MutableMap<Int, Long>> {
                        return object : TypeToken<MutableMap<Int, Long>>() {}
                    }
                }
            )
        }

        /**
         * Per-type action counts, keyed by banner type like the other two maps.
         */
        val shareCountStore: CachedSettingItem<MutableMap<Int, Int>> by lazy {
            CachedSettingItem(
                shareCountKey,
                mutableMapOf(),
                object : TypeTokenFactory {
                    override fun getTypeToken(): TypeToken<MutableMap<Int, Int>> {
                        return object : TypeToken<MutableMap<Int, Int>>() {}
                    }
                }
            )
        }

        /**
         * Per-type yyyy:MM:dd strings that mark which day each count belongs to.
         */
        val dateStore: CachedSettingItem<MutableMap<Int, String>> by lazy {
            CachedSettingItem(
                currentDateKey,
                mutableMapOf(),
                object : TypeTokenFactory {
                    override fun getTypeToken(): TypeToken<MutableMap<Int, String>> {
                        return object : TypeToken<MutableMap<Int, String>>() {}
                    }
                }
            )
        }
    }
}
