package com.bytedance.testchooser.model

/** The chooser's viewfinder types under the test chooser's package name. */
typealias MediaChooserVfType = com.bytedance.mediachooser.model.MediaChooserVfType
