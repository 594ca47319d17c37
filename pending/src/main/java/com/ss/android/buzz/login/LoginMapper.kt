/*
 * Converts account-SDK login responses into LoginUserInfo, and LoginUserInfo into LoginInfo,
 * turning per-platform connection entries into CorePlatformModel maps along the way. Each
 * toUserInfoDataResp builds connect items with toConnectItem. toUserInfo later passes those items
 * through List.toPlatformMap, which creates one CorePlatformModel per platform and fills it with
 * merge. Both merge overloads change and return their receiver, so each map value is the model
 * just built for it.
 */
package com.ss.android.buzz.login

import com.ss.android.a.b.a_2
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.connect.ConnectItem
import com.ss.android.coremodel.CorePlatformModel

fun LoginUserInfo.toUserInfo(): LoginInfo {
    val user = this
    return LoginInfo().apply {
        this.userId = user.userId
        this.token = user.token
        this.mobile = user.mobile
        this.email = user.email
        this.platform = user.platform
        this.errorMessage = user.errorMessage
        // When connectItems is null, userCache is left untouched; putAll overwrites any entry
        // already stored under the same platform key.
        user.connectItems?.let { userCache.putAll(it.toPlatformMap()) }
        this.timestamp = user.timestamp
        this.errorCode = user.errorCode
        this.sessionId = user.sessionId

    }
}

fun com.bytedance.sdk.account.f.a.a_2.toUserInfoDataResp(): LoginUserInfo {
    return LoginUserInfo(
        userId = c().a,
        sessionId = c().a.toString(),
        connectItems = c().b.values.map { entity ->
            entity.toConnectItem()
        })
}

fun com.bytedance.sdk.account.f.a.b_2.toUserInfoDataResp(): LoginUserInfo {
    return LoginUserInfo(
        userId = c().a,
        sessionId = c().a.toString(),
        connectItems = c().b.values.map { entity ->
            entity.toConnectItem()
        })
}

fun com.bytedance.sdk.account.k.a_2.toUserInfoDataResp(): LoginUserInfo {
    // When e is true, the session id is empty and isNewUser is 1; otherwise the session id is the
    // user id as text and isNewUser is 0.
    return LoginUserInfo(
        userId = a,
        sessionId = if (e) "" else a.toString(),
        isNewUser = if (e) 1 else 0,
        connectItems = b.values.map { entity ->
            entity.toConnectItem()
        })
}

fun a_2.toConnectItem(): ConnectItem {

    return ConnectItem(
        platform = b,
        name = e,
        authorized = d

    )
}

fun Map<String, a_2>.toPlatformMap(): Map<String, CorePlatformModel> {
    return mapValues { CorePlatformModel(it.value.b, 0, 0).merge(it.value) }

}

fun List<ConnectItem>.toPlatformMap(): Map<String, CorePlatformModel> {
    // platform!! throws for an item with no platform; if two items share a platform, toMap keeps
    // the later one.
    return map { it.platform!! to CorePlatformModel(it.platform, 0, 0).merge(it) }.toMap()

}

fun CorePlatformModel.merge(entity: a_2): CorePlatformModel {

    return apply {
        this.connected = entity.c
        this.authorized = entity.d
        this.userName = entity.e
    }

}

/**
 * Unlike the overload above, connected is set to true for every item instead of being copied.
 */
fun CorePlatformModel.merge(connectItem: ConnectItem): CorePlatformModel {
    return apply {
        this.connected = true
        this.authorized = connectItem.authorized
        this.userName = connectItem.name
    }

}
