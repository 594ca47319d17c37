package com.bytedance.i18n.ugc.publish.background.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceBinding

/**
 * The page's word background state is the activity's WordBackgroundViewModel (the one the picker
 * dialog also takes), for the word title and the background section alike.
 */
@ServiceBinding(WordBackgroundImgHandlerProvider::class)
class WordBackgroundViewModelProvider : WordBackgroundImgHandlerProvider {
    override fun getHandler(activity: FragmentActivity): WordBackgroundImgHandler =
        ViewModelProvider(activity).get(WordBackgroundViewModel::class.java)
}

@ServiceBinding(BackgroundViewModelFactory::class)
class WordBackgroundViewModelFactory : BackgroundViewModelFactory {
    override fun getViewModel(activity: FragmentActivity): WordBackgroundImgHandler =
        ViewModelProvider(activity).get(WordBackgroundViewModel::class.java)
}
