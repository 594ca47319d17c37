package com.ss.android.application.article.music.impression

import com.ss.android.application.article.music.MusicSource
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate for mCurSource: resets impressionReported to false whenever
 * mCurSource is set to a non-null source.
 */
class CurrentSourceObservable(item: Any?,
                              private val thiz: ImpressionReporterWithLiveData,
                              initialValue: MusicSource?
) : ObservableProperty<MusicSource?>(initialValue)
{
    /**
     * Runs after every assignment, including a repeat of the same source. Only a null value skips
     * the reset, so clearing keeps the current flag.
     */
    override fun afterChange(property: KProperty<*>, oldValue: MusicSource?, newValue: MusicSource?) {
        if (newValue == null){
            return
        }
        thiz.impressionReported = false
    }
}
