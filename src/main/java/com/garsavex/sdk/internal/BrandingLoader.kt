package com.garsavex.sdk.internal

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Loads the branding's fonts and drawables.
 */
class BrandingLoader(private val context: Context, private val branding: Branding) {

    fun branding() = branding

    /** Hands over the typeface of the given style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC). */
    fun typeface(style: Int, block: (Typeface) -> Unit) = block(Typeface.create(Typeface.SANS_SERIF, style))

    fun logo(): Drawable? = drawable(branding.logo())

    fun drawable(id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
