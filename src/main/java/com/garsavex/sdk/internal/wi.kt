package com.garsavex.sdk.internal

/**
 * An image source.
 */
sealed interface wi

/** An image at a URL. */
class we(private val url: String) : wi {
    fun a() = url
}

/** A drawable by id. */
class vc(private val drawableId: Int) : wi {
    fun a() = drawableId
}

/** A drawable by name. */
class w00(private val drawableName: String) : wi {
    fun a() = drawableName
}

/** An image at a URL, with an optional placeholder drawable. */
class ze0(private val url: String, private val placeholderId: Int?) : wi {
    fun b() = url

    fun a() = placeholderId
}
