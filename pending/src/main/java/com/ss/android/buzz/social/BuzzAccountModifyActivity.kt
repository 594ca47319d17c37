package com.ss.android.buzz.social

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.ug.service.pendant.IPendantService
import com.ss.android.framework.statistic.event.BaseStatisticEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.avatar.AvatarView
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 账户信息修改页面
 */
class BuzzAccountModifyActivity : AppCompatActivity() {

    class ChooseResultStatistic internal constructor(): BaseStatisticEvent() {

        override fun getTagName() = "modify_choose_result"
    }

    class CropResultStatistic internal constructor(): BaseStatisticEvent() {

        override fun getTagName() = "modify_crop_result"
    }

    /**
     * A null or empty pendant list changes nothing. Otherwise only the first pendant is shown, set
     * on the main dispatcher because it touches a view.
     */
    private suspend fun CoroutineScope.loadPendantOnEntranceView() {
        ServiceManager.getService(IPendantService::class.java).fetchPendantsAsync().await()?.run {
            if (isNotEmpty()) launch(ThreadPools.getMainDispatcher()) {
                findViewById<AvatarView>(R.id.account_head_image_avatar_small).setAvatarPendant(this@run[0].getPendantImage())
            }
        }
    }
}
