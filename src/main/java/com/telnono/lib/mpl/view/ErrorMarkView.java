package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an X stroke by stroke: startDrawing adds step to progress every frame until the mark is
 * whole (progress 1), then runs callback.
 */
public class ErrorMarkView extends View implements Runnable {
    public Handler handler = new Handler();
    public Runnable callback;
    public float progress;
    public float step;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ErrorMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(229, 57, 53));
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
        } else if (callback != null) {
            callback.run();
        }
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
