package com.ss.android.framework.settings

/**
 * Changes the stored object in place through the block and stores it again, so the fields the
 * block leaves alone keep their stored values.
 */
fun <T> SettingsModel.CachedSettingItem<T>.mutate(block: (T) -> Unit) {
    val current = value
    block(current)
    value = current
}

/**
 * As [mutate], with the stored object as the block's receiver.
 */
fun <T> SettingsModel.CachedSettingItem<T>.update(block: T.() -> Unit) = mutate { it.block() }
