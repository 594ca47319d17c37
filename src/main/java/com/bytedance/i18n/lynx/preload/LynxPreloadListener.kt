package com.bytedance.i18n.lynx.preload

import com.bytedance.i18n.lynx.loader.LynxLoadListener

/**
 * Hears whether preloading the Lynx runtime succeeded; another name for LynxLoadListener.
 */
interface LynxPreloadListener : LynxLoadListener
