package com.garsavex.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.garsavex.R
import com.garsavex.sdk.internal.ah0
import com.garsavex.sdk.internal.b50
import com.garsavex.sdk.internal.ch0
import com.garsavex.sdk.internal.ki0
import com.garsavex.sdk.internal.vc
import com.garsavex.sdk.internal.w00
import com.garsavex.sdk.internal.we
import com.garsavex.sdk.internal.wi
import com.garsavex.sdk.internal.ze0

internal class GarsavexGuideImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val errorTint: ColorStateList = ColorStateList.valueOf(ah0.e.a().f())
    private val successTint: ColorStateList = ColorStateList.valueOf(ah0.e.a().t())

    /**
     * The b view starts with the error tint until a show method sets one.
     */
    val binding: ki0 = ki0.a(ch0.b(this), this).also {
        it.b.imageTintList = ColorStateList.valueOf(ah0.e.a().f())
    }

    fun setImageSource(imageLoader: b50?, imageSource: wi) {
        when (imageSource) {
            is we -> {
                // With a null loader a we source leaves the current image unchanged; the same
                // holds for ze0.
                imageLoader?.a(imageSource.a())?.a(binding.c)
            }
            is vc -> binding.c.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources, imageSource.a(),
                    context.theme
                )
            )
            is w00 -> binding.c.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(imageSource.a(), "drawable", context.packageName), context.theme
                )
            )
            is ze0 -> {
                imageLoader?.let { loader ->
                    var image = loader.a(imageSource.b())
                    // A null id, or a null result from a(drawableId), keeps the request built from
                    // b().
                    imageSource.a()?.let { drawableId -> image = image.a(drawableId) ?: image }
                    image.a(binding.c)
                }
            }
        }
    }

    // Background, tint and image differs for error and success
    private fun applyImage(imageLoader: b50?, imageSource: wi,
                           guideImage: Int, background: Int, backgroundTint: ColorStateList) {
        setImageSource(imageLoader, imageSource)

        binding.d.setImageDrawable(AppCompatResources.getDrawable(context, guideImage))
        binding.d.background = AppCompatResources.getDrawable(context, background)
        binding.d.backgroundTintList = backgroundTint
        // The b view shares the guide's background tint, so both follow error or success together.
        binding.b.imageTintList = backgroundTint
    }

    fun showErrorImage(imageLoader: b50?, imageSource: wi) {
        // Error and success differ only in guide image, background and tint; the image source is
        // handled identically.
        applyImage(imageLoader, imageSource, R.drawable.garsavex_guide_error, R.drawable.garsavex_guide_error_background, errorTint)
    }

    fun showSuccessImage(imageLoader: b50?, imageSource: wi) {
        applyImage(imageLoader, imageSource, R.drawable.garsavex_guide_success, R.drawable.garsavex_guide_success_background, successTint)
    }
}
