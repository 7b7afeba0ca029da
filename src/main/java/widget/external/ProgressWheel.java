package widget.external;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner: an arc of barLength degrees turning by spinSpeed degrees per frame while spinning is
 * true. Callers that set spinning call postInvalidate() to start it.
 */
public class ProgressWheel extends View {
    public boolean spinning = false;
    public int barLength = 60;
    public float spinSpeed = 2f;
    public float progress = 0f;
    public int barWidth;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barWidth = (int) (3 * getResources().getDisplayMetrics().density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(0xFF5588FF);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x22000000);
    }

    public void setBarLength(int degrees) {
        this.barLength = degrees;
    }

    public void setSpinSpeed(float degreesPerFrame) {
        this.spinSpeed = degreesPerFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barWidth / 2f;
        int size = Math.min(getWidth(), getHeight());
        circleBounds.set(half, half, size - half, size - half);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStrokeWidth(barWidth);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        if (spinning) {
            canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
            progress = (progress + spinSpeed) % 360;
            postInvalidateOnAnimation();
        }
    }
}
