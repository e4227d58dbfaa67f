package com.garsavex.sdk.internal

import android.widget.ImageView

/**
 * The image loader a screen hands in.
 */
interface b50 {

    /** A request for the image at url. */
    fun a(url: String): Request

    interface Request {

        /** The same request with a placeholder, or null when it takes none. */
        fun a(placeholderId: Int): Request?

        fun a(imageView: ImageView)
    }
}
