/*
 * Sends error messages with their throwable to Android's log under one tag.
 */
package com.garsavex.sdk.internal

import android.util.Log

/**
 * Logger.
 */
class Logger(private val tag: String) {

    fun error(message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
