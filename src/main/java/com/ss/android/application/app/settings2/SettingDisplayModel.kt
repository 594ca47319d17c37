package com.ss.android.application.app.settings2

/**
 * The settings the pages show or obey while they run; bitrateManualEnable: the player offers a
 * manual choice of definition.
 */
class SettingDisplayModel private constructor() {
    val bitrateManualEnable = Item(true)

    class Item<T>(@Volatile var value: T)

    companion object {
        private val model by lazy { SettingDisplayModel() }

        @JvmStatic
        fun getInstance(): SettingDisplayModel = model
    }
}
