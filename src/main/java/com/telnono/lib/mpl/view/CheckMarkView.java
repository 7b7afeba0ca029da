package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A green check mark drawn stroke by stroke (see MarkView).
 */
public class CheckMarkView extends MarkView {

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(67, 160, 71));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setStrokeWidth(w / 12);
        // first stroke: the short leg, the first third of the progress
        float first = Math.min(1f, progress * 3);
        canvas.drawLine(w * 0.2f, h * 0.5f, w * (0.2f + 0.2f * first), h * (0.5f + 0.2f * first), paint);
        if (progress > 1f / 3) {
            float second = (progress - 1f / 3) * 1.5f;
            canvas.drawLine(w * 0.4f, h * 0.7f, w * (0.4f + 0.4f * second), h * (0.7f - 0.4f * second), paint);
        }
    }
}
