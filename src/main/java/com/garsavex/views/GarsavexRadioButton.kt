package com.garsavex.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

import com.garsavex.sdk.internal.ah0
import com.garsavex.sdk.internal.rf0
import com.garsavex.sdk.internal.tf0

@SuppressLint("CustomViewStyleable")
internal class GarsavexRadioButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {
    init {
        val fontLoader = rf0(context, ah0.e.a())
        tf0.a(this, fontLoader, attrs)

        val setting = tf0.a(this, attrs)
        // Unchecked buttons use the k() colour when the tf0 setting is 1, otherwise l().
        val textColor = if (setting == 1) ah0.e.a().k() else ah0.e.a().l()

        // ColorStateList takes the first matching spec, so the checked entry must stay ahead of
        // the unchecked one.
        val colorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(
                ah0.e.a().r(),
                textColor
        )
        )
        buttonTintList = colorStateList
        // Drops the default button background so only the tinted button shows.
        background = null
    }
}
