/*
 * Inflates the guide image layout into a parent and collects its status icon, image and guide
 * image views.
 */
package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.garsavex.R

/**
 * Binding of the guide image layout.
 */
class GuideImageBinding(val statusIcon: ImageView, val image: ImageView, val guideImage: ImageView) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GuideImageBinding {
            // The layout is attached to parent, so the three views are looked up on parent itself.
            inflater.inflate(R.layout.garsavex_guide_image, parent)
            return GuideImageBinding(
                parent.findViewById(R.id.garsavex_status_icon),
                parent.findViewById(R.id.garsavex_image),
                parent.findViewById(R.id.garsavex_guide_image)
            )
        }
    }
}
