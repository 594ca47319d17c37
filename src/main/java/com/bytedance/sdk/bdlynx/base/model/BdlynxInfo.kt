package com.bytedance.sdk.bdlynx.base.model

/**
 * What a Lynx host knows of the SDK's set-up; a host starts with an empty one until
 * updateBdlynxInfo hands it another.
 */
class BdlynxInfo
