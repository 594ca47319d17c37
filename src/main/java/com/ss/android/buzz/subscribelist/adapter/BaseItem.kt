package com.ss.android.buzz.subscribelist.adapter

/**
 * Base type of the subscribe list items.
 */
abstract class BaseItem
