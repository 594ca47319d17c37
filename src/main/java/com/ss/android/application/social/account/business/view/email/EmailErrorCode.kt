/*
 * Groups account-server error codes into account, password and other categories; fromCode checks
 * ACC before PWD, so 1009 gives PWD and an unlisted code such as 42 gives ETC.
 */
package com.ss.android.application.social.account.business.view.email

enum class EmailErrorCode(vararg codes: Int) {
    ACC(1004, 1005, 1006, 1007, 1008, 1014, 1011, 1023, 1011, 1320),
    PWD(1009, 1010, 1012, 1051, 1055),
    ETC(-1);

    var codeList = emptyList<Int>()

    init {
        codeList = codes.toList()
    }

    companion object {
        fun fromCode(errorCode: Int): EmailErrorCode =
            values()
                .firstOrNull { it.codeList.contains(errorCode) }
                ?: ETC
    }
}
