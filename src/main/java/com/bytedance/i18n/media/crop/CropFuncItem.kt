package com.bytedance.i18n.media.crop

/**
 * The tools a crop page offers; they travel by name (CropOption's parcel).
 */
enum class CropFuncItem {
    RESIZE,
    ROTATE,
    ROTATE_PANEL
}
