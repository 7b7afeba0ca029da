package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a mark stroke by stroke: startDrawing adds step to progress every frame until the mark is
 * whole (progress 1), then runs callback. CheckMarkView and ErrorMarkView draw the strokes.
 */
public abstract class MarkView extends View implements Runnable {
    public Handler handler = new Handler();
    public Runnable callback;
    public float progress;
    public float step;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startDrawing() {
        handler.post(this);
    }

    @Override
    public void run() {
        progress = Math.min(1f, progress + step);
        invalidate();
        if (progress < 1f) {
            handler.postDelayed(this, 16);
        } else {
            callback.run();
        }
    }
}
