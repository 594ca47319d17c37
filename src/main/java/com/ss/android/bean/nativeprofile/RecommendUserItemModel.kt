package com.ss.android.bean.nativeprofile

/**
 * One recommended user of the follow recommendations' supplement cards, with the impression id the
 * server gave it (the key RecommendUserRepository caches the rest of its list under).
 */
class RecommendUserItemModel : ProfileInfoModel()
