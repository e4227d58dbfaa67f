package com.garsavex.sdk.internal

/**
 * Configuration; q0() tells whether the default logo is hidden.
 */
class ue(private val hideDefaultLogo: Boolean = false) {

    fun q0() = hideDefaultLogo
}
