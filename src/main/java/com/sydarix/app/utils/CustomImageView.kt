/*
 * Draws the image clipped to a rounded rectangle that covers the whole view. The corner radius is
 * read once from a dimension resource through the application context, and the companion object
 * shares it across every instance.
 */
package com.sydarix.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sydarix.app.Application56
import com.sydarix.app.R

class CustomImageView : AppCompatImageView {
    constructor(context: Context) : super(context) { }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The clip must be set before super.onDraw, because a clip only limits drawing that comes
        // after it.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    companion object {
        var radius = Application56.appContext.resources.getDimensionPixelSize(R.dimen._10sdp).toFloat()
    }
}
