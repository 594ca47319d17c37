package com.ss.android.buzz.ug.service.pendant

import kotlinx.coroutines.Deferred

/** The avatar pendants the signed-in user may wear; null when they could not be fetched. */
interface IPendantService {
    fun fetchPendantsAsync(): Deferred<List<AvatarPendant>?>
}

/** One avatar pendant: the picture drawn over the avatar. */
class AvatarPendant(private val pendantImage: String?) {
    fun getPendantImage(): String? = pendantImage
}
