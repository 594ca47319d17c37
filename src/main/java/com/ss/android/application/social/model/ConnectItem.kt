package com.ss.android.application.social.model

/**
 * One third-party account linked to the user, as a LoginUserInfo's "connects" lists it.
 */
class ConnectItem
