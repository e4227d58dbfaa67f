/*
 * Reads elapsed realtime in milliseconds and measures durations from a start value.
 */
package com.garsavex.sdk.internal

import android.os.SystemClock

class Clock {

    fun now(): Long = SystemClock.elapsedRealtime()

    fun elapsedSince(start: Long): Long = now() - start
}
