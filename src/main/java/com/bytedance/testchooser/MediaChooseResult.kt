package com.bytedance.testchooser

import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserResultStatus

/** A finished pick: SUCCEEDED holds at least one media. */
class MediaChooseResult(val status: MediaChooserResultStatus, val mediaList: List<MediaChooserResultItem>)
