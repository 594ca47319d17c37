/*
 * Immutable holder tying engine params to a language and start and end times.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

class CoreParamBundle constructor(

        val coreParam: JigsawCoreEngineParam,

        val language: String,

        val startTime: Long,

        val endTime: Long

) {

}
