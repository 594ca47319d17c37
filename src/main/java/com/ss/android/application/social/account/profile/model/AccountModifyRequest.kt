package com.ss.android.application.social.account.profile.model

/**
 * One save of the account modify pages: the name, the avatar (its url, or the path of a newly
 * picked file), the description and the server address the page names for the save.
 */
class AccountModifyRequest(
    val name: String?,
    val avatar: String?,
    val description: String?,
    val url: String?
) {
    /** The signed-in user's session key, where the page sends one. */
    var sessionKey: String? = null
        private set

    constructor(name: String?, avatar: String?, description: String?, sessionKey: String?, url: String?) : this(name, avatar, description, url) {
        this.sessionKey = sessionKey
    }
}
