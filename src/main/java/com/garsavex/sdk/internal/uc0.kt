package com.garsavex.sdk.internal

/**
 * The SDK's strings.
 */
interface uc0 {

    /** The close button's description. */
    fun V0(): String
}

class da : uc0 {

    override fun V0() = "Close"
}
