package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A red X drawn stroke by stroke (see MarkView).
 */
public class ErrorMarkView extends MarkView {

    public ErrorMarkView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(229, 57, 53));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setStrokeWidth(w / 12);
        // each diagonal takes half of the progress
        float first = Math.min(1f, progress * 2);
        canvas.drawLine(w * 0.25f, h * 0.25f, w * (0.25f + 0.5f * first), h * (0.25f + 0.5f * first), paint);
        if (progress > 0.5f) {
            float second = (progress - 0.5f) * 2;
            canvas.drawLine(w * 0.75f, h * 0.25f, w * (0.75f - 0.5f * second), h * (0.25f + 0.5f * second), paint);
        }
    }
}
