package com.ss.android.buzz.switchaccount

/**
 * The switch feature's state from the server settings (buzz_switch_account): whether it is on and
 * how many accounts the device may hold.
 */
class SwitchAccountInfo(val isEnabled: Boolean, val maxAccountCount: Int)
