/*
 * A no-op AppInitializer whose name is empty and whose initialize does nothing.
 */
package com.ss.android.buzz

import android.app.Application

class EmptyAbTestManager : AppInitializer {
    override fun getName(): String {
        return ""
    }

    override fun initialize(application: Application) {
    }

}
