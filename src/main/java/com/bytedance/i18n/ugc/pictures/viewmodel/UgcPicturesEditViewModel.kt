package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams

/**
 * The params the editor page was opened with.
 */
class UgcPicturesEditViewModel : ViewModel() {
    var editPictureParams: UgcEditPictureParams? = null
}
