/*
 * Draws a layout whose four corners are painted in a settable colour around a transparent rounded
 * interior, then draws the children on top. Setting color stores the value and invalidates, so the
 * next dispatchDraw repaints with it.
 */
package com.garsavex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

class CornerFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 0, which is fully transparent, so the corners show nothing until color is set.
     */
    private var backgroundColor = 0
    var color: Int
        get() = backgroundColor
        set(color) {
            backgroundColor = color
            invalidate()
        }

    public override fun dispatchDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.TRANSPARENT
        // CLEAR erases every pixel the shape covers whatever the paint colour, so only the four
        // corner areas outside the rounded rectangle keep the fill.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val RX = 32f
        val RY = 32f
        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), RX, RY, paint)

        // Children draw after the erase, so the rounded cut does not clip them.
        super.dispatchDraw(canvas)
    }
}
