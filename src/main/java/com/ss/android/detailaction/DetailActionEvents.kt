package com.ss.android.detailaction

/**
 * The bus events an action popup posts when it shows and when it goes away.
 */
open class DetailActionEvents {
    class ActionDialogShowEvent

    class ActionDialogDismissEvent
}
