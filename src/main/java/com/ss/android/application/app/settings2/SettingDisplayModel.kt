package com.ss.android.application.app.settings2

/**
 * The settings the pages show or obey while they run; bitrateManualEnable: the player offers a
 * manual choice of definition; userDescriptionLetterLimit: the longest description a user may
 * give (0 or less: the pages offer no description).
 */
class SettingDisplayModel private constructor() {
    val bitrateManualEnable = Item(true)
    val userDescriptionLetterLimit = Item(100)

    class Item<T>(@Volatile var value: T)

    companion object {
        private val model by lazy { SettingDisplayModel() }

        @JvmStatic
        fun getInstance(): SettingDisplayModel = model
    }
}
