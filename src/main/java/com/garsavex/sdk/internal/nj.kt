package com.garsavex.sdk.internal

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.garsavex.R

/**
 * Branding: the SDK's colours and logo.
 */
class nj(
    @ColorInt private val error: Int,
    @ColorInt private val success: Int,
    @ColorInt private val text: Int,
    @ColorInt private val secondaryText: Int,
    @ColorInt private val hint: Int,
    @ColorInt private val accent: Int,
    @DrawableRes private val logo: Int
) {
    fun f() = error

    fun t() = success

    fun k() = text

    fun l() = secondaryText

    fun m() = hint

    fun r() = accent

    fun h() = logo

    companion object u {
        fun a() = nj(
            0xFFC62828.toInt(), 0xFF2E7D32.toInt(), 0xFF212121.toInt(), 0xFF757575.toInt(),
            0xFF9E9E9E.toInt(), 0xFF1565C0.toInt(), R.drawable.garsavex_logo
        )
    }
}
