/*
 * Counts foreground time against a daily limit and shows one alert when that time runs out. The
 * first started activity begins a session, and the last stopped one cancels the timer, subtracts
 * the time spent and records when the app left. The remaining time, the limit and the shown-today
 * flag live in ScreenTimeModel and carry over between sessions. The job and sessionStartTime
 * fields link startSession with onActivityStopped.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.event.send
import com.ss.android.buzz.privacy.ScreenTimeUpWindowShowEvent
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ScreenTimeManager : ActivityStack.LifecycleCallbacks() {

    private var startedActivityCount = 0

    private var sessionStartTime: Long = 0L

    private var job: Job = Job()

    fun cancelJob() {
        if (!job.isCompleted) {
            job.cancel()
        }
    }

    /**
     * The year is compared as well as the day of year, so the same day of year in a later year
     * still counts as a new day.
     */
    private fun isNewDay(): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = ScreenTimeModel.lastExitDay.value
        return calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR) || calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
    }

    private fun refreshLeftTime() {
        ScreenTimeModel.leftTimeOfDay.value = TimeUnit.MINUTES.toMillis(ScreenTimeModel.screenTimeLimit.value.toLong())
    }

    fun startSession(isFromSwitchScreenTime: Boolean = false) {
        // first set hasShowedToday value
        if (isNewDay()) {
            ScreenTimeModel.hasShowToday.value = false
        }
        // No timer starts while management is off or after today's alert has shown, which limits
        // the alert to one per day.
        if (!ScreenTimeModel.enableScreenTimeManagement.value || ScreenTimeModel.hasShowToday.value) {
            return
        }
        sessionStartTime = System.currentTimeMillis()
        job = Job()
        CoroutineScope(job + ThreadPools.ioDispatcher()).launch {
            // The wait resets to the full limit only on a new day or when isFromSwitchScreenTime
            // is true. Otherwise the saved remainder resumes: with a 30-minute limit and 10
            // minutes used, the wait is 20 minutes.
            if (isNewDay() || isFromSwitchScreenTime) {
                refreshLeftTime()
            }
            val timeValue = ScreenTimeModel.leftTimeOfDay.value
            delay(timeValue)
            // Cancelling the job in onActivityStopped makes delay throw, so this part runs only
            // after the whole remainder has passed in the foreground.
            if (!job.isCompleted) {
                CoroutineScope(ThreadPools.mainDispatcher()).launch {
                    val activity = AppData.inst().currentActivity
                    if (activity !is FragmentActivity) return@launch
                    val kirbyDialog = KirbyDialog.Builder(activity).apply {
                        setTapToDismiss(true)
                        configureContentArea {
                            setTitle(R.string.aen)
                            addItem(R.string.aem)
                        }
                        configureControlArea {
                            addButton(R.string.ael) {
                                buttonStyle = true
                            }
                        }
                        getOnDismissAction { ScreenTimeUpWindowShowEvent().apply { setTimeLimit(ScreenTimeModel.screenTimeLimit.value) }.send() }
                    }.build()

                    kirbyDialog.show(activity.supportFragmentManager, "screen_time_alert")
                    ScreenTimeModel.hasShowToday.value = true
                }
                // After the alert, the remainder is reset to the full limit and the job is
                // cancelled, so a later stop finds it completed and does not subtract again.
                refreshLeftTime()
                job.cancel()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // Only the change from zero to one started activity starts a session, so moving between
        // activities does not restart the timer.
        startedActivityCount++
        if (startedActivityCount == 1) {
            startSession()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        startedActivityCount--
        if (startedActivityCount == 0) {
            if (!job.isCompleted) {
                job.cancel()
                //update left time if the app is in background
                ScreenTimeModel.leftTimeOfDay.value -= (System.currentTimeMillis() - sessionStartTime)
            }
            // This exit time is recorded on every move to the background, and isNewDay compares
            // against it.
            ScreenTimeModel.lastExitDay.value = System.currentTimeMillis()
        }

    }
}
