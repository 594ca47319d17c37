package com.ss.android.buzz.account

import com.ss.android.buzz.profile.edit.BuzzGenderPickDialogFragment
import com.ss.android.buzz.profile.edit.birthday.BirthdayChooseDialogFragment

/** The birthday wheels, under the name the other version's profile editor uses. */
typealias BirthdayPickerDialogFragment = BirthdayChooseDialogFragment

/** The gender picker, under the name the other version's profile editor uses. */
typealias GenderPickerDialogFragment = BuzzGenderPickDialogFragment
