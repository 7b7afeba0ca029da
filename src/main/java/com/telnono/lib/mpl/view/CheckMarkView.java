package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a check mark stroke by stroke: startDrawing adds step to progress every frame until the
 * mark is whole (progress 1), then runs callback.
 */
public class CheckMarkView extends View implements Runnable {
    public Handler handler = new Handler();
    public Runnable callback;
    public float progress;
    public float step;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(67, 160, 71));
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
        // first stroke: the short leg, the first third of the progress
        float first = Math.min(1f, progress * 3);
        canvas.drawLine(w * 0.2f, h * 0.5f, w * (0.2f + 0.2f * first), h * (0.5f + 0.2f * first), paint);
        if (progress > 1f / 3) {
            float second = (progress - 1f / 3) * 1.5f;
            canvas.drawLine(w * 0.4f, h * 0.7f, w * (0.4f + 0.4f * second), h * (0.7f - 0.4f * second), paint);
        }
    }
}
