package com.garsavex.sdk.internal

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.garsavex.R

/**
 * Reads the GarsavexTextStyle attributes of a view's XML.
 */
object TextStyle {

    /** Applies the typeface of the XML's font style. */
    fun applyFontStyle(view: TextView, fontLoader: BrandingLoader, attrs: AttributeSet?) {
        fontLoader.typeface(read(view, attrs, R.styleable.GarsavexTextStyle_garsavexFontStyle)) { view.typeface = it }
    }

    /** The XML's colour style; 1 is the text colour. */
    fun colorStyle(view: View, attrs: AttributeSet?): Int = read(view, attrs, R.styleable.GarsavexTextStyle_garsavexColorStyle)

    private fun read(view: View, attrs: AttributeSet?, index: Int): Int {
        val array = view.context.obtainStyledAttributes(attrs, R.styleable.GarsavexTextStyle)
        try {
            return array.getInt(index, 0)
        } finally {
            array.recycle()
        }
    }
}
