/*
 * Tests the SDK's views under Robolectric against the default branding from SdkState. The corner
 * frame must paint only its corners, and text controls must take branded colours, size and
 * typefaces. The guide image view must load each image source kind and show error or success
 * status. The toolbar must load its logo off the main thread before showing it and wire its close
 * button. Drawables are identified by the resource id their shadow records.
 */
package com.garsavex.views

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garsavex.R
import com.garsavex.sdk.internal.DrawableImage
import com.garsavex.sdk.internal.ImageLoader
import com.garsavex.sdk.internal.NamedDrawableImage
import com.garsavex.sdk.internal.PlaceholderUrlImage
import com.garsavex.sdk.internal.SdkState
import com.garsavex.sdk.internal.UrlImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class SdkViewsTest {
    /**
     * setup drives the activity through create, start and resume, giving views a real context and
     * theme.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val branding = SdkState.branding()

    private fun resId(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    /**
     * NATIVE graphics mode makes drawing produce real pixels, which the bitmap reads below depend
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cornerFrameColoursCornersOnly() {
        val frame = CornerFrame(activity)
        frame.color = Color.RED
        val child = View(activity).apply { setBackgroundColor(Color.BLUE) }
        // A 20 by 20 child centred in a 100 by 100 frame spans pixels 40 to 59 on each axis.
        frame.addView(child, RelativeLayout.LayoutParams(20, 20).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        frame.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        frame.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(bitmap))
        // The four corner pixels must take the frame colour; (30, 50) lies between edge and child
        // and must stay transparent, while (50, 50) is inside the child and shows blue.
        for ((x, y) in listOf(0 to 0, 99 to 0, 0 to 99, 99 to 99)) assertEquals(Color.RED, bitmap.getPixel(x, y))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(30, 50))
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50))
    }

    @Test
    fun brandedTextControls() {
        val editText = GarsavexEditText(activity)
        // With no attributes, the edit text takes the branded text and hint colours, text size 16
        // and the normal sans-serif typeface.
        assertEquals(branding.textColor(), editText.currentTextColor)
        assertEquals(branding.hintColor(), editText.hintTextColors.defaultColor)
        assertEquals(16f, editText.textSize)
        assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), editText.typeface)

        // Both attributes are 1: per TextStyle colour style 1 selects the text colour, and font
        // style 1 equals Typeface.BOLD.
        val styled = Robolectric.buildAttributeSet().addAttribute(R.attr.garsavexColorStyle, "1").addAttribute(R.attr.garsavexFontStyle, "1").build()
        val checked = intArrayOf(android.R.attr.state_checked)
        // Each pair holds a button and its expected unchecked tint: the styled one uses the text
        // colour, the plain one the secondary text colour.
        for ((button, unchecked) in listOf(GarsavexRadioButton(activity, styled) to branding.textColor(), GarsavexRadioButton(activity) to branding.secondaryTextColor())) {
            // In both cases the checked state tints with the accent colour and the button has no
            // background.
            assertEquals(branding.accentColor(), button.buttonTintList!!.getColorForState(checked, 0))
            assertEquals(unchecked, button.buttonTintList!!.getColorForState(intArrayOf(), 0))
            assertNull(button.background)
        }
        assertEquals(Typeface.BOLD, GarsavexRadioButton(activity, styled).typeface.style)
    }

    @Test
    fun guideImageShowsEachSourceAndStatus() {
        val view = GarsavexGuideImageView(activity)
        val image = view.binding.image
        view.setImageSource(null, DrawableImage(R.drawable.garsavex_logo))
        assertEquals(R.drawable.garsavex_logo, resId(image.drawable))
        // A named drawable is resolved by resource name to the same id as
        // R.drawable.garsavex_close.
        view.setImageSource(null, NamedDrawableImage("garsavex_close"))
        assertEquals(R.drawable.garsavex_close, resId(image.drawable))
        // With no loader, a URL source leaves the previous drawable in place.
        view.setImageSource(null, UrlImage("https://example.com/a.png"))
        assertEquals(R.drawable.garsavex_close, resId(image.drawable))

        // A fake loader writes the request it builds into the image's content description, so each
        // assertion shows which URL and placeholder the view asked for.
        val loader = object : ImageLoader {
            override fun load(url: String): ImageLoader.Request = request(url)
            fun request(text: String): ImageLoader.Request = object : ImageLoader.Request {
                override fun placeholder(placeholderId: Int) = request("$text placeholder $placeholderId")
                override fun into(imageView: ImageView) { imageView.contentDescription = text }
            }
        }
        view.setImageSource(loader, UrlImage("https://example.com/a.png"))
        assertEquals("https://example.com/a.png", image.contentDescription)
        view.setImageSource(loader, PlaceholderUrlImage("https://example.com/b.png", 5))
        assertEquals("https://example.com/b.png placeholder 5", image.contentDescription)
        // A null placeholder id must skip the placeholder call entirely.
        view.setImageSource(loader, PlaceholderUrlImage("https://example.com/c.png", null))
        assertEquals("https://example.com/c.png", image.contentDescription)

        val guide = view.binding.guideImage
        // Error status swaps the guide image and its background to the error drawables and tints
        // the background and status icon with the error colour; success does the same with its own
        // drawables and colour.
        view.showErrorImage(null, DrawableImage(R.drawable.garsavex_logo))
        assertEquals(R.drawable.garsavex_guide_error, resId(guide.drawable))
        assertEquals(R.drawable.garsavex_guide_error_background, resId(guide.background))
        assertEquals(branding.errorColor(), guide.backgroundTintList!!.defaultColor)
        assertEquals(branding.errorColor(), view.binding.statusIcon.imageTintList!!.defaultColor)
        view.showSuccessImage(null, DrawableImage(R.drawable.garsavex_logo))
        assertEquals(R.drawable.garsavex_guide_success, resId(guide.drawable))
        assertEquals(R.drawable.garsavex_guide_success_background, resId(guide.background))
        assertEquals(branding.successColor(), guide.backgroundTintList!!.defaultColor)
        assertEquals(branding.successColor(), view.binding.statusIcon.imageTintList!!.defaultColor)
    }

    @Test
    fun toolbarLoadsLogoAndShowsCloseButton() {
        val toolbar = GarsavexToolbar(activity, null)
        activity.setContentView(toolbar)
        val logo = toolbar.findViewById<ImageView>(R.id.garsavex_logo)
        val loaded = CountDownLatch(1)
        // The background scheduler runs tasks in order on one thread, so once this task runs, any
        // work the toolbar queued there earlier has finished.
        SdkState.schedulers().background().execute { loaded.countDown() }
        loaded.await()
        // The logo stays invisible until the main looper is idled, so the loaded logo is applied
        // on the main thread.
        assertEquals(View.INVISIBLE, logo.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, logo.visibility)
        assertEquals(R.drawable.garsavex_logo, resId(logo.drawable))

        var closed = false
        // The close button becomes visible, described with the Close text from DefaultStrings and
        // showing the close drawable.
        toolbar.showCloseButton { closed = true }
        val close = toolbar.findViewById<ImageView>(R.id.garsavex_close)
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals("Close", close.contentDescription)
        assertEquals(R.drawable.garsavex_close, resId(close.drawable))
        // performClick runs first and returns true only when a click listener handled it, and that
        // listener must have run the callback.
        assertTrue(close.performClick() && closed)
    }
}
