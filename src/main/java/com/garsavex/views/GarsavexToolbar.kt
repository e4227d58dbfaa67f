package com.garsavex.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garsavex.R
import com.garsavex.sdk.internal.ah0
import com.garsavex.sdk.internal.ch0
import com.garsavex.sdk.internal.da
import com.garsavex.sdk.internal.jz
import com.garsavex.sdk.internal.nj
import com.garsavex.sdk.internal.ph0
import com.garsavex.sdk.internal.rf0
import com.garsavex.sdk.internal.uc0
import com.garsavex.sdk.internal.ue

import java.io.IOException

internal class GarsavexToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val placeholder: uc0 = if (isInEditMode) da() else ah0.e.e()
    private val logger = jz.b.a(GarsavexToolbar::class.java.simpleName)

    private val binding = ph0.a(ch0.b(this), this)
    private val branding = if (isInEditMode) nj.u.a() else ah0.e.a()
    private val config = if (isInEditMode) ue() else ah0.e.c()
    private val logoLoader = rf0(context, branding)

    init {
        loadLogo()
    }

    private fun loadLogo() {
        // Hidden until a logo is set, so an empty or failed load shows nothing.
        binding.b.visibility = View.INVISIBLE
        if (isInEditMode) {
            binding.b.setImageResource(R.drawable.garsavex_logo)
            binding.b.visibility = View.VISIBLE
        } else {
            // The logo loads unless q0() is true and branding h() is the default logo; a null config counts
            // as not true.
            if (config?.q0() != true || branding.h() != R.drawable.garsavex_logo) {
                val schedulers = ah0.e.d()
                // logoLoader.s() runs on schedulers.b(); the view is only touched in the callback
                // posted to schedulers.a().
                schedulers.b().b {
                    try {
                        val logo = logoLoader.s()
                        schedulers.a().b { setLogo(binding.b, logo) }
                    } catch (e: IOException) {
                        logger.b("Error loading logo image", e)
                    }
                }
            }
        }
    }

    private fun setLogo(image: ImageView, logo: Drawable?) {
        image.setImageDrawable(logo)
        image.visibility = View.VISIBLE
    }

    // Touch callbacks

    private fun onCloseClick(onClose: () -> Unit, view: View) {
        onClose()
    }

    // Close button

    fun showCloseButton(onClose: () -> Unit) {
        binding.c.let { imageView ->
            imageView.visibility = View.VISIBLE
            imageView.contentDescription = placeholder.V0()
            imageView.setOnClickListener { view -> onCloseClick(onClose, view) }
            imageView.setImageDrawable(logoLoader.e(R.drawable.garsavex_close))
        }
    }
}
