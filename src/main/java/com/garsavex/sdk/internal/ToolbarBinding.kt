/*
 * Inflates the toolbar layout into a parent and holds its logo and close views.
 */
package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.garsavex.R

/**
 * Binding of the toolbar layout.
 */
class ToolbarBinding(val logo: ImageView, val close: ImageView) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ToolbarBinding {
            // The layout is attached to parent, so both views are found through parent rather than
            // a separate root.
            inflater.inflate(R.layout.garsavex_toolbar, parent)
            return ToolbarBinding(parent.findViewById(R.id.garsavex_logo), parent.findViewById(R.id.garsavex_close))
        }
    }
}
