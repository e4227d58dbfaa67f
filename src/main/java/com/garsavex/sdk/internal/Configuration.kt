/*
 * Carries one flag, whether the default logo is hidden, defaulting to false.
 */
package com.garsavex.sdk.internal

/**
 * Configuration.
 */
class Configuration(private val hideDefaultLogo: Boolean = false) {

    fun hideDefaultLogo() = hideDefaultLogo
}
