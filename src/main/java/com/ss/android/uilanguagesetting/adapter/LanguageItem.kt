package com.ss.android.uilanguagesetting.adapter

import android.ss.com.uilanguage.model.LanguageOption

/**
 * A row of the language settings page: the language, and whether it is the one in use.
 */
class LanguageItem(val option: LanguageOption, var selected: Boolean)
