package com.ss.android.article.ugc.depend

/**
 * The UGC pages' other name for [UgcDependencies] (IUgcDepends.inst, its ugcModel).
 */
typealias IUgcDepends = UgcDependencies
