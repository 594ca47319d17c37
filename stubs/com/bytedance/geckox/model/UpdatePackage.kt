/*
 * Stands in for the maker's Gecko resource-download SDK (geckox): one channel's update package.
 */
package com.bytedance.geckox.model

class UpdatePackage(val channel: String?, val version: Long = 0)
