package com.garsavex.sdk.internal

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Loads the branding's fonts and drawables.
 */
class rf0(private val context: Context, private val branding: nj) {

    fun h() = branding

    /** Hands over the typeface of the given style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC). */
    fun a(style: Int, block: (Typeface) -> Unit) = block(Typeface.create(Typeface.SANS_SERIF, style))

    fun s(): Drawable? = e(branding.h())

    fun e(id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
