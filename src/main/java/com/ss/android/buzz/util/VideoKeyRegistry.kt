/*
 * Keeps a lazily created set of video keys. addVideoKey returns true only for a newly added key,
 * and removal before any add does nothing.
 */
package com.ss.android.buzz.util

/**
 * [videoKey] 注册表
 * [videoKey] 需要唯一性
 */
object VideoKeyRegistry {

    var videoKeys : MutableSet<String>? = null

    fun removeVideoKey(videoKey : String) {
        videoKeys?. let{
            if(it.contains(videoKey)) {
                it.remove(videoKey)
            }
        }
    }

    fun addVideoKey(videoKey : String) : Boolean {
        videoKeys?:run{
            videoKeys = hashSetOf()
        }
        videoKeys?.let {
            if(!it.contains(videoKey)) {
                return it.add(videoKey)
            }
        }
        return false
    }

}
