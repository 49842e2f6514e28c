/*
 * Image view whose height follows the drawable's aspect ratio at the width offered by the parent;
 * with no drawable it measures like an ordinary image view.
 */
package com.sydarix.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ProportionalImageView extends androidx.appcompat.widget.AppCompatImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // keep vertical ratio to Drawable's ratio using width of parent
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, an offered width of 1000 with a 400x300 drawable gives 1000 * 300 / 400
            // = 750; integer division truncates, and the spec's mode is ignored, so the size is
            // taken as given even under AT_MOST.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
