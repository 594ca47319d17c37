/*
 * Applies video engine settings when the app starts and ties the device performance test to
 * lifecycle callbacks. start copies the preload, player option and TT option values from stored
 * settings into VideoEngineSettings. It then configures preloading and, outside debug mode,
 * silences the engine's console log. stop starts the performance test, and release forces it to
 * quit. getStateProvider supplies the fragment's BuzzVideoViewModel as its login state provider.
 */
package com.ss.android.buzz.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.service.AppFeatureService
import com.ss.android.buzz.service.LoginStateProvider
import com.ss.android.buzz.video.engine.BuzzVideoViewModel
import com.ss.android.buzz.video.engine.VideoPreloadConfigurator
import com.ss.android.buzz.video.deviceperformance.DevicePerformanceTester
import com.ss.android.media.engine.VideoEngineSettings
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener

/**
 * Initialize video related extensions here
 */
@ServiceBinding(AppFeatureService::class)
class VideoServiceImpl : AppFeatureService {

    companion object {}

    override fun stop() {
        DevicePerformanceTester.startTest()
    }

    override fun release() {
        DevicePerformanceTester.forceQuit()
    }

    /**
     * While the own profile page shows, the device performance test runs, as on stop; hiding the
     * page quits it, as release does.
     */
    override fun onPageShow() {
        stop()
    }

    override fun onPageHide() {
        release()
    }

    /**
     * A singleton with no state, so installing it more than once always sets the same instance.
     */
    object SilentLogListener : TTVideoEngineLogListener {
        override fun consoleLog(message: String?) {
            // discards engine console output
        }
    }

    private fun initLogListener() {
        // The listener is installed only outside debug mode; in debug mode the engine's logging
        // listener is left untouched.
        if (GlobalState.debugMode) {
            return
        }
        TTVideoEngineLog.setListener(SilentLogListener)
    }

    override fun start() {
        VideoEngineSettings.setPreloaded(ServiceFactory.get(PlayerSettings::class.java).isPreloaded())
        // These stored values are read once, when this method runs. Later changes to BuzzSPModel
        // reach the engine only if start is called again.
        BuzzSPModel.videoPlayerOptionAbConfig.value.apply {
            VideoEngineSettings.setNotifyBufferingDirectly(notifyBufferingDirectly)
            VideoEngineSettings.setBufferingDataMs(bufferingDataOfMilliseconds)
            VideoEngineSettings.setUseTtOption(playerOptionUseTTOption)
            VideoEngineSettings.setPlayerNetworkTimeout(playerNetworkTimeout)
        }

        // Each of the six options and the enable flag are passed through as they are stored.
        BuzzSPModel.videoTtOptionCopy.value.apply {
            VideoEngineSettings.setEnableTtOption(isEnableTTOption)
            VideoEngineSettings.setOption1(option1)
            VideoEngineSettings.setOption2(option2)
            VideoEngineSettings.setOption3(option3)
            VideoEngineSettings.setOption4(option4)
            VideoEngineSettings.setOption5(option5)
            VideoEngineSettings.setOption6(option6)
        }

        VideoEngineSettings.setVideoLoggerNewEnable(BuzzSPModel.videoLoggerNewEnable.value)

        // Runs only after every engine setting above has been applied.
        VideoPreloadConfigurator.INSTANCE.configurePreload()

        initLogListener()
    }

    override fun getStateProvider(fragment: Fragment): LoginStateProvider {
        // ViewModelProviders scopes the model to the fragment, so repeated calls for the same
        // fragment return the same instance.
        return ViewModelProviders.of(fragment).get(BuzzVideoViewModel::class.java)
    }
}
