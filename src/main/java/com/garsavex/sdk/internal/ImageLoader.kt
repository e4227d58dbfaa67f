package com.garsavex.sdk.internal

import android.widget.ImageView

/**
 * The image loader a screen hands in.
 */
interface ImageLoader {

    /** A request for the image at url. */
    fun load(url: String): Request

    interface Request {

        /** The same request with a placeholder, or null when it takes none. */
        fun placeholder(placeholderId: Int): Request?

        fun into(imageView: ImageView)
    }
}
