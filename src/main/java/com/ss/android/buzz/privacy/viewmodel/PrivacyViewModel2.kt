/*
 * Shows the repository's privacy items as LiveData and toggles one item optimistically. The item
 * and its repository row flip at once and an analytics event goes out. The remote update then
 * either applies extra settings or rolls both back.
 */
package com.ss.android.buzz.privacy.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.privacy.PrivacyNotifier
import com.ss.android.buzz.privacy.PrivacyRepository
import com.ss.android.buzz.privacy.PrivacySettings
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

class PrivacyViewModel2(val privacyRepository: PrivacyRepository) : ViewModel() {
    fun getPrivacyItems(): LiveData<List<PrivacyItem>> {
        return privacyRepository.getPrivacyItemsLiveData(true)
    }

    /**
     * Matches by key rather than by instance, so a different PrivacyItem object with the same key
     * maps to the stored row.
     */
    private fun findItemIndex(item: PrivacyItem): Int {
        privacyRepository.getPrivacyItems()?.also {
            for (i in it.indices) {
                if (it[i].key == item.key) {
                    return i
                }
            }
        }
        return 0
    }

    fun toggleItem(item: PrivacyItem) {
        // Nothing happens while the repository has no loaded list.
        privacyRepository.getPrivacyItems() ?: return

        val newIsOn = !item.enabled
        val itemKey =
                item.key
        val descText =
                if (newIsOn) item.enabledTextRes else item.disabledTextRes
        val itemIndex = findItemIndex(item)
        item.enabled = newIsOn
        // notify after a delay
        Handler().postDelayed({
            PrivacyNotifier.notifyChanged(newIsOn)
        }, 2000)
        privacyRepository.updateItem(itemIndex, newIsOn)
        send(BuzzEvents.PrivacySettingsAlter(item.name,
                if (item.enabled) "on" else "off"))
        // On success, key 106 also stores the people-nearby setting, and key 1 stores the
        // private-account setting and logs it. On failure, the item and its row go back to the old
        // value, so a switch just turned on is turned off again.
        privacyRepository.updateRemote(itemKey, descText, onSuccess = {
            when (itemKey) {
                106 -> BuzzSettings.isTurnOnPeopleNearby.setValue(newIsOn)
                1 -> {
                    PrivacySettings.enablePrivacyAccount.setValue(newIsOn)
                    EventDispatcher.sendEvent(BuzzEvents.AccountPrivateClick(if (newIsOn) "on" else "off"))
                }
            }
        }, onFailure = {
            item.enabled = !newIsOn
            privacyRepository.updateItem(itemIndex, !newIsOn)
        })
    }
}
