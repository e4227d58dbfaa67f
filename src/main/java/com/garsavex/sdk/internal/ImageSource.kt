package com.garsavex.sdk.internal

/**
 * An image source.
 */
sealed interface ImageSource

/** An image at a URL. */
class UrlImage(private val url: String) : ImageSource {
    fun url() = url
}

/** A drawable by id. */
class DrawableImage(private val drawableId: Int) : ImageSource {
    fun drawableId() = drawableId
}

/** A drawable by name. */
class NamedDrawableImage(private val drawableName: String) : ImageSource {
    fun drawableName() = drawableName
}

/** An image at a URL, with an optional placeholder drawable. */
class PlaceholderUrlImage(private val url: String, private val placeholderId: Int?) : ImageSource {
    fun url() = url

    fun placeholderId() = placeholderId
}
