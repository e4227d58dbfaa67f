/*
 * Starts and stops video playback through two calls.
 */
package com.garsavex.sdk.internal

interface VideoPlayer {

    fun play()

    fun stop()
}
