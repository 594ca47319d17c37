package com.ss.android.buzz.ugc.entry

/**
 * The server's helo_ugc_ve_entry setting, kept by BuzzSettings.heloUgcVeEntry.
 */
class VeEntryConfig
