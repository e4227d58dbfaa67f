package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.garsavex.R

/**
 * Binding of the toolbar layout: b the logo, c the close button.
 */
class ph0(val b: ImageView, val c: ImageView) {

    companion object {
        fun a(inflater: LayoutInflater, parent: ViewGroup): ph0 {
            inflater.inflate(R.layout.garsavex_toolbar, parent)
            return ph0(parent.findViewById(R.id.garsavex_logo), parent.findViewById(R.id.garsavex_close))
        }
    }
}
