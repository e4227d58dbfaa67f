/*
 * Holds six colour ints and one drawable resource id behind plain getters; default() builds the
 * set the SDK reads through SdkState, with the bundled logo.
 */
package com.garsavex.sdk.internal

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.garsavex.R

/**
 * Branding: the SDK's colours and logo.
 */
class Branding(
    @ColorInt private val error: Int,
    @ColorInt private val success: Int,
    @ColorInt private val text: Int,
    @ColorInt private val secondaryText: Int,
    @ColorInt private val hint: Int,
    @ColorInt private val accent: Int,
    @DrawableRes private val logo: Int
) {
    fun errorColor() = error

    fun successColor() = success

    fun textColor() = text

    fun secondaryTextColor() = secondaryText

    fun hintColor() = hint

    fun accentColor() = accent

    fun logo() = logo

    companion object {
        /**
         * Arguments follow constructor order: error, success, text, secondary text, hint, accent,
         * then logo; the hex literals are Long, so toInt() is needed.
         */
        fun default() = Branding(
            0xFFC62828.toInt(), 0xFF2E7D32.toInt(), 0xFF212121.toInt(), 0xFF757575.toInt(),
            0xFF9E9E9E.toInt(), 0xFF1565C0.toInt(), R.drawable.garsavex_logo
        )
    }
}
