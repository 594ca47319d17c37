/*
 * Wraps a BuzzProfile as a BuzzShareModel so the profile can be shared.
 */
package com.ss.android.buzz.profile.more

import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.share.settings.BuzzShareModel

class ProfileShareData(val profile: BuzzProfile): BuzzShareModel()
