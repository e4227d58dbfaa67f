package com.garsavex.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText

import com.garsavex.sdk.internal.ah0
import com.garsavex.sdk.internal.nj
import com.garsavex.sdk.internal.rf0

internal class GarsavexEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Layout previews cannot use ah0.e, so edit mode builds the branding locally.
     */
    private val branding = if (isInEditMode) {
        nj.u.a()
    } else {
        ah0.e.a()
    }

    private val fontLoader: rf0

    init {
        fontLoader = rf0(context, branding)
        setTextColor(fontLoader.h().k())
        setHintTextColor(fontLoader.h().m())
        // Fixed at 16sp, overriding any size from the XML attributes.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        fontLoader.a(0) { setTypeface(it) }
    }

    companion object
}
