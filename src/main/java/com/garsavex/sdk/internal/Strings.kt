/*
 * Supplies user-facing text; the default gives the close button description.
 */
package com.garsavex.sdk.internal

/**
 * The SDK's strings.
 */
interface Strings {

    fun closeButtonDescription(): String
}

class DefaultStrings : Strings {

    override fun closeButtonDescription() = "Close"
}
