package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.garsavex.R

/**
 * Binding of the guide image layout: b the status icon, c the image, d the guide image.
 */
class ki0(val b: ImageView, val c: ImageView, val d: ImageView) {

    companion object {
        fun a(inflater: LayoutInflater, parent: ViewGroup): ki0 {
            inflater.inflate(R.layout.garsavex_guide_image, parent)
            return ki0(
                parent.findViewById(R.id.garsavex_status_icon),
                parent.findViewById(R.id.garsavex_image),
                parent.findViewById(R.id.garsavex_guide_image)
            )
        }
    }
}
