/*
 * Joins LayersLiveData and PlayerControl into one type that adds no members of its own.
 */
package com.ss.ttvideoframework.api

interface LayerPlayerControl: LayersLiveData, PlayerControl {
}
