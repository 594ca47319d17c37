package com.bytedance.i18n.ugc.pictures.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The picture editor's page-wide edit state, shared by its sheets through the activity's scope.
 */
class EditViewModel : ViewModel()
