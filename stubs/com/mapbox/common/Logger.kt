// Stand-in for the map SDK's (Mapbox's) logger: writes to Android's log.
package com.mapbox.common

import android.util.Log

object Logger {
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
