package com.ss.i18n.share.model

/**
 * Stand-in for the i18n share SDK's model of one share to a platform, which the SDK hands its
 * listeners; the stand-in share strategies build none.
 */
interface IPollenModel
