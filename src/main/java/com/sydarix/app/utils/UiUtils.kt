package com.sydarix.app.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.sydarix.app.R
import com.google.android.material.button.MaterialButton
import java.io.ByteArrayOutputStream
import kotlin.math.min

object UiUtils {
    /**
     * Shows or hides a progress spinner as the button's icon, clearing its text.
     * @param button button to update
     * @param loading whether the spinner is shown
     * @param light whether the spinner uses the primary color instead of the accent color
     */
    fun setButtonLoading(button: MaterialButton, loading: Boolean, light: Boolean = true) {
        button.maxLines = 1
        // Text is cleared in both states, so callers must restore it after loading ends.
        button.text = ""
        button.ellipsize = TextUtils.TruncateAt.END
        button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        button.iconSize = button.context.resources.getDimensionPixelSize(R.dimen._20sdp)
        if (light) {
            button.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    button.context,
                    R.color.colorPrimary,
                ),
            )
        } else {
            button.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    button.context,
                    R.color.colorAccent,
                ),
            )
        }

        if (loading) {
            var drawable: Drawable? = button.icon

            // Reuses an icon that is already animatable, so repeated calls keep the running
            // spinner.
            if (drawable !is Animatable) {
                drawable = getProgressBarDrawable(button.context)
                button.icon = drawable
            }
            (drawable as Animatable).start()
        } else {
            button.icon = null
        }
    }

    private fun getProgressBarDrawable(context: Context): Drawable? {
        val outValue = TypedValue()

        // With resolveRefs false, outValue.data holds the style reference, which is read as a
        // style below.
        context.theme.resolveAttribute(android.R.attr.progressBarStyleSmall, outValue, false)

        val attrs = context.obtainStyledAttributes(
            outValue.data,
            intArrayOf(android.R.attr.indeterminateDrawable),
        )
        val drawable = attrs.getDrawable(0)

        // The drawable is already extracted, so recycling the TypedArray leaves it usable.
        attrs.recycle()

        return drawable
    }

    /**
     * Creates a started circular progress drawable.
     * @param context context used to create the drawable
     * @param light whether the primary color is used instead of the accent color
     */
    fun getCircularProgressDrawable(context: Context, light: Boolean = true): CircularProgressDrawable {
        return CircularProgressDrawable(context).apply {
            // Values are pixels, not dp, so the spinner looks smaller on denser screens.
            strokeWidth = 5f
            centerRadius = 20f
            if (light)
                setColorSchemeColors(context.resources.getColor(R.color.colorPrimary))
            else
                setColorSchemeColors(context.resources.getColor(R.color.colorAccent))
            // Returned already running; callers need not call start().
            start()
        }
    }

    /**
     * Hides the soft keyboard for the activity's focused view.
     * @param activity activity whose keyboard is hidden
     */
    fun hideKeyboardIfDisplayed(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus

        // With no focused view, a new unattached View is used so the call needs no null check.
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * @param image bit map to convert
     * @return the converted base 64 representation of bit map
     */
    fun encodeTobase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()

        // PNG is lossless, so the quality value 100 is ignored.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)

        val b = baos.toByteArray()

        // DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * @param input base 64 representation
     * @return bit map from the string representation
     */
    fun decodeBase64(input: String?): Bitmap? {
        // Flag 0 equals Base64.DEFAULT; bad padding throws IllegalArgumentException, and
        // undecodable image bytes give null.
        val decodedBytes = Base64.decode(input, 0)

        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    /**
     * @param borderWidth border width around the bitmap
     * @param borderColor border color around the bitmap
     * @param originalBitmap original bitmap
     * @return returns the bitmap with circle shape and the border
     */
    fun createBitmapWithBorder(borderWidth: Float, borderColor: Int, originalBitmap: Bitmap): Bitmap {
        // Grows by the border on each side, truncated: borderWidth 2.5 turns 100x80 into 105x85.
        val output = Bitmap.createBitmap(
            originalBitmap.width + (2 * borderWidth).toInt(),
            originalBitmap.height + (2 * borderWidth).toInt(),
            Bitmap.Config.ARGB_8888,
        )
        val x = originalBitmap.width / 2 + borderWidth
        val y = originalBitmap.height / 2 + borderWidth
        // Radius fits the shorter side with integer halves: 100x80 gives 40, 101x80 also 40.
        val radius = min(originalBitmap.width / 2, originalBitmap.height / 2).toFloat()
        val paint = Paint()
        val canvas = Canvas(output)

        // Starts fully transparent so only the circle and border remain visible.
        canvas.drawARGB(0, 0, 0, 0)

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, radius, paint)

        // SRC_IN keeps bitmap pixels only where the filled circle was drawn, cropping the image
        // round.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(originalBitmap, borderWidth, borderWidth, paint)

        paint.xfermode = null
        // The stroke straddles the circle edge, so half the border width covers the image.
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        canvas.drawCircle(x, y, radius, paint)

        return output
    }
}
