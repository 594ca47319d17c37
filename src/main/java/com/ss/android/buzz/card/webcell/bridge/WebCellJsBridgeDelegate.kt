package com.ss.android.buzz.card.webcell.bridge

/**
 * The web cell's bridge handler, by the name its holder uses.
 */
typealias WebCellJsBridgeDelegate = WebCellBridgeHandler
