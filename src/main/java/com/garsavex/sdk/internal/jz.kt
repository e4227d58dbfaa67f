package com.garsavex.sdk.internal

import android.util.Log

/**
 * Logger.
 */
class jz(private val tag: String) {

    fun b(message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    companion object b {
        fun a(tag: String) = jz(tag)
    }
}
