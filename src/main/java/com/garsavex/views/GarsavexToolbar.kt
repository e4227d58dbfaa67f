/*
 * Toolbar that shows a branding logo and an optional close button. In layout previews it uses the
 * default strings, branding and configuration, and it shows the bundled logo at once. At runtime
 * it takes these from SdkState and loads the logo on a background scheduler. The logo becomes
 * visible only after the main scheduler sets the drawable. showCloseButton shows the close icon,
 * gives it a description and sends clicks to the caller's callback.
 */
package com.garsavex.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garsavex.R
import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.BrandingLoader
import com.garsavex.sdk.internal.Configuration
import com.garsavex.sdk.internal.DefaultStrings
import com.garsavex.sdk.internal.Logger
import com.garsavex.sdk.internal.SdkState
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ToolbarBinding
import com.garsavex.sdk.internal.ViewInflater

import java.io.IOException

internal class GarsavexToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val strings: Strings = if (isInEditMode) DefaultStrings() else SdkState.strings()
    private val logger = Logger(GarsavexToolbar::class.java.simpleName)

    /**
     * Properties and the init block run in declaration order, so binding, branding, config and
     * logoLoader all exist before loadLogo runs.
     */
    private val binding = ToolbarBinding.inflate(ViewInflater.from(this), this)
    private val branding = if (isInEditMode) Branding.default() else SdkState.branding()
    private val config = if (isInEditMode) Configuration() else SdkState.configuration()
    private val logoLoader = BrandingLoader(context, branding)

    init {
        loadLogo()
    }

    private fun loadLogo() {
        // INVISIBLE keeps the logo's layout space while hiding it. The logo stays hidden if
        // loading is skipped or throws. Example: with hideDefaultLogo() true and the default logo,
        // nothing loads.
        binding.logo.visibility = View.INVISIBLE
        if (isInEditMode) {
            binding.logo.setImageResource(R.drawable.garsavex_logo)
            binding.logo.visibility = View.VISIBLE
        } else {
            // The logo loads unless hideDefaultLogo() is true and the branding logo is the default logo; a
            // null config counts as not true.
            if (config?.hideDefaultLogo() != true || branding.logo() != R.drawable.garsavex_logo) {
                val schedulers = SdkState.schedulers()
                // logoLoader.logo() runs on schedulers.background(); the view is only touched in the
                // callback posted to schedulers.main().
                schedulers.background().execute {
                    try {
                        val logo = logoLoader.logo()
                        schedulers.main().execute { setLogo(binding.logo, logo) }
                    } catch (e: IOException) {
                        // Only IOException is caught. On that error the logo stays invisible and
                        // setLogo is never posted.
                        logger.error("Error loading logo image", e)
                    }
                }
            }
        }
    }

    private fun setLogo(image: ImageView, logo: Drawable?) {
        image.setImageDrawable(logo)
        // The view is made visible even when logo is null, which leaves an empty image in place.
        image.visibility = View.VISIBLE
    }

    // Touch callbacks

    private fun onCloseClick(onClose: () -> Unit, view: View) {
        onClose()
    }

    // Close button

    fun showCloseButton(onClose: () -> Unit) {
        binding.close.let { imageView ->
            imageView.visibility = View.VISIBLE
            imageView.contentDescription = strings.closeButtonDescription()
            // Each call replaces the previous listener, so only the latest onClose runs on a
            // click.
            imageView.setOnClickListener { view -> onCloseClick(onClose, view) }
            imageView.setImageDrawable(logoLoader.drawable(R.drawable.garsavex_close))
        }
    }
}
