package com.garsavex.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.garsavex.R
import com.garsavex.sdk.internal.DrawableImage
import com.garsavex.sdk.internal.GuideImageBinding
import com.garsavex.sdk.internal.ImageLoader
import com.garsavex.sdk.internal.ImageSource
import com.garsavex.sdk.internal.NamedDrawableImage
import com.garsavex.sdk.internal.PlaceholderUrlImage
import com.garsavex.sdk.internal.SdkState
import com.garsavex.sdk.internal.UrlImage
import com.garsavex.sdk.internal.ViewInflater

internal class GarsavexGuideImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val errorTint: ColorStateList = ColorStateList.valueOf(SdkState.branding().errorColor())
    private val successTint: ColorStateList = ColorStateList.valueOf(SdkState.branding().successColor())

    /**
     * The status icon starts with the error tint until a show method sets one.
     */
    val binding: GuideImageBinding = GuideImageBinding.inflate(ViewInflater.from(this), this).also {
        it.statusIcon.imageTintList = ColorStateList.valueOf(SdkState.branding().errorColor())
    }

    fun setImageSource(imageLoader: ImageLoader?, imageSource: ImageSource) {
        when (imageSource) {
            is UrlImage -> {
                // With a null loader a URL source leaves the current image unchanged; the same
                // holds for one with a placeholder.
                imageLoader?.load(imageSource.url())?.into(binding.image)
            }
            is DrawableImage -> binding.image.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources, imageSource.drawableId(),
                    context.theme
                )
            )
            is NamedDrawableImage -> binding.image.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(imageSource.drawableName(), "drawable", context.packageName), context.theme
                )
            )
            is PlaceholderUrlImage -> {
                imageLoader?.let { loader ->
                    var image = loader.load(imageSource.url())
                    // A null id, or a null result from placeholder(drawableId), keeps the request
                    // built from url().
                    imageSource.placeholderId()?.let { drawableId -> image = image.placeholder(drawableId) ?: image }
                    image.into(binding.image)
                }
            }
        }
    }

    // Background, tint and image differs for error and success
    private fun applyImage(imageLoader: ImageLoader?, imageSource: ImageSource,
                           guideImage: Int, background: Int, backgroundTint: ColorStateList) {
        setImageSource(imageLoader, imageSource)

        binding.guideImage.setImageDrawable(AppCompatResources.getDrawable(context, guideImage))
        binding.guideImage.background = AppCompatResources.getDrawable(context, background)
        binding.guideImage.backgroundTintList = backgroundTint
        // The status icon shares the guide's background tint, so both follow error or success together.
        binding.statusIcon.imageTintList = backgroundTint
    }

    fun showErrorImage(imageLoader: ImageLoader?, imageSource: ImageSource) {
        // Error and success differ only in guide image, background and tint; the image source is
        // handled identically.
        applyImage(imageLoader, imageSource, R.drawable.garsavex_guide_error, R.drawable.garsavex_guide_error_background, errorTint)
    }

    fun showSuccessImage(imageLoader: ImageLoader?, imageSource: ImageSource) {
        applyImage(imageLoader, imageSource, R.drawable.garsavex_guide_success, R.drawable.garsavex_guide_success_background, successTint)
    }
}
