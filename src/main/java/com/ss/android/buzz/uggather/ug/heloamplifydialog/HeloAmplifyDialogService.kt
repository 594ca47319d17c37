package com.ss.android.buzz.uggather.ug.heloamplifydialog

interface HeloAmplifyDialogService {
    /**
     * Gets the dialog's data ready once the main page is shown.
     */
    fun prepare()
}
