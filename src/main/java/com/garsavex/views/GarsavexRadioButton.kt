/*
 * Radio button styled from SdkState's branding. TextStyle reads the font and colour styles from
 * the XML attributes. The button tint uses the accent colour when checked and a text colour
 * otherwise. The default background is removed.
 */
package com.garsavex.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

import com.garsavex.sdk.internal.BrandingLoader
import com.garsavex.sdk.internal.SdkState
import com.garsavex.sdk.internal.TextStyle

@SuppressLint("CustomViewStyleable")
internal class GarsavexRadioButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {
    init {
        val fontLoader = BrandingLoader(context, SdkState.branding())
        TextStyle.applyFontStyle(this, fontLoader, attrs)

        val setting = TextStyle.colorStyle(this, attrs)
        // Unchecked buttons use the text colour when the colour style is 1, otherwise the secondary text colour.
        val textColor = if (setting == 1) SdkState.branding().textColor() else SdkState.branding().secondaryTextColor()

        // ColorStateList takes the first entry whose states match; the negative id means "not
        // checked". So a checked button gets accentColor and any other state gets textColor, for
        // example the secondary text colour when the colour style is 0.
        val colorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(
                SdkState.branding().accentColor(),
                textColor
        )
        )
        buttonTintList = colorStateList
        // With a null background no drawable is painted behind the button.
        background = null
    }
}
