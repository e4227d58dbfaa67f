/*
 * Edit text whose text colour, hint colour, 16 sp size and normal typeface come from branding:
 * SdkState's branding at runtime, or the default branding in layout previews.
 */
package com.garsavex.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText

import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.BrandingLoader
import com.garsavex.sdk.internal.SdkState

internal class GarsavexEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Layout previews cannot use SdkState, so edit mode builds the branding locally.
     */
    private val branding = if (isInEditMode) {
        Branding.default()
    } else {
        SdkState.branding()
    }

    private val fontLoader: BrandingLoader

    init {
        // The loader is built from the branding chosen above, so previews and runtime style the
        // text the same way.
        fontLoader = BrandingLoader(context, branding)
        setTextColor(fontLoader.branding().textColor())
        setHintTextColor(fontLoader.branding().hintColor())
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        // setTypeface runs inside the loader's callback, so the font applies only when the loader
        // invokes it.
        fontLoader.typeface(Typeface.NORMAL) { setTypeface(it) }
    }
}
