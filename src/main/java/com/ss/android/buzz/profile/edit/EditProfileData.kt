package com.ss.android.buzz.profile.edit

/**
 * The edits made on the profile edit page; a field stays null until the user sets it. avatarUrl
 * and backgroundUrl are the local paths of the cropped pictures.
 */
class EditProfileData {
    var name: String? = null
    var description: String? = null
    var location: String? = null
    var gender: Int? = null
    var birthday: String? = null
    var zodiac: String? = null
    var avatarUrl: String? = null
    var backgroundUrl: String? = null
}
