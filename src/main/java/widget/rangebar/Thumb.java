package widget.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;

import app.resources.DrawableRes;

/**
 * Draws a thumb circle, an optional ring, and a label bubble above the thumb. getX and setX read
 * and write centerX.
 */
public class Thumb extends View {
    public Paint textPaint;
    public Paint thumbPaint;
    public Paint ringPaint;
    public float centerY;
    public float centerX;
    public float thumbRadius;
    public float touchRadius;
    public int thumbSize;
    public float ringRadius;
    public boolean pressed = false;
    public boolean hideLabel;
    public String label;
    public int iconTint;
    public float textOffset;
    public Rect labelBounds = new Rect();
    public Drawable icon;
    public LabelFormatter formatter;
    public Resources resources;
    public float minLabelSize = 8;
    public float maxLabelSize = 24;
    public float labelGap;
    public float density;
    public boolean labelPinned = false;

    public Thumb(Context context) {
        super(context);
    }

    /**
     * Initializes the thumb's paints and sizes.
     * 
     * @param context              the current context
     * @param top                  the y position of the thumb circle
     * @param thumbSize            the size of the thumb, -1 for the default size
     * @param iconTint             the tint of the label background
     * @param textColor            the text color for the thumb label
     * @param thumbRadius          the radius of the thumb circle
     * @param thumbColor           the color of the thumb
     * @param thumbColorAlpha      the color of the thumb surrounding ring
     * @param thumbColorAlphaWidth the width of the thumb's surrounding ring
     * @param minLabelSize         the minimum label text size
     * @param maxLabelSize         the maximum label text size
     * @param hideLabel            whether to hide labels
     */
    public void configure(Context context, float top, float thumbSize, int iconTint,
            int textColor, float thumbRadius, int thumbColor, int thumbColorAlpha,
            float thumbColorAlphaWidth, float minLabelSize, float maxLabelSize, boolean hideLabel) {
        this.resources = context.getResources();
        icon = ContextCompat.getDrawable(context, DrawableRes.material_rangebar_rotate);

        density = getResources().getDisplayMetrics().density;
        // Label sizes are stored divided by density and multiplied back in draw, so the clamp
        // works in density-independent units.
        this.minLabelSize = minLabelSize / density;
        this.maxLabelSize = maxLabelSize / density;
        this.hideLabel = hideLabel;
        this.labelGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());

        this.thumbRadius = thumbRadius;
        this.textOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, resources.getDisplayMetrics());
        // -1 selects 14 dp. Any other value is read as dp and truncated to whole pixels.
        this.thumbSize = (int) (thumbSize == -1 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.getDisplayMetrics()) : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbSize, resources.getDisplayMetrics()));
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.getDisplayMetrics());

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(px);

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);

        if (thumbColorAlphaWidth != 0f) {
            ringPaint = new Paint();
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(thumbColorAlpha);
            ringPaint.setStrokeWidth(thumbColorAlphaWidth);
            ringPaint.setAntiAlias(true);
            // The radius is pulled in by half the stroke width so the stroke's outer edge meets
            // the thumb edge. For example, radius 20 and width 4 give 18, with the stroke spanning
            // 16 to 20.
            ringRadius = this.thumbRadius - (ringPaint.getStrokeWidth() / 2f);
        }

        this.iconTint = iconTint;
        // The touch radius never drops below 24 dp.
        float minSize = Math.max(24, this.thumbSize / density);
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSize, resources.getDisplayMetrics());

        this.centerY = top;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, thumbRadius, thumbPaint);

        if (ringPaint != null) {
            canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
        }

        // A pinned label is drawn even when hideLabel is set.
        if(thumbSize > 0 && (labelPinned || !hideLabel)) {
            // The bubble is 2·thumbSize wide and tall, with its bottom edge labelGap above the
            // thumb centre.
            labelBounds.set((int)centerX-thumbSize, (int)centerY - thumbSize*2 - (int)labelGap, (int)centerX+thumbSize, (int)centerY - (int)labelGap);
            icon.setBounds(labelBounds);

            String text = label;
            if(formatter != null) {
                text = formatter.format(text);
            }
            // Text is measured at size 10 px to scale it to 80% of the bubble width. For example,
            // a 56 px bubble and a 28 px measure give 16. With density 2 that is 8, which is
            // clamped and then becomes 16 px.
            textPaint.setTextSize(10f);
            float labelSize = (float) this.labelBounds.width()*8 / textPaint.measureText(text);
            labelSize /= density;
            if(labelSize < minLabelSize) {
                labelSize = minLabelSize;
            } else {
                if(labelSize > maxLabelSize) {
                    labelSize = maxLabelSize;
                }
            }
            textPaint.setTextSize(labelSize*density);

            // labelBounds is overwritten by the text measurement, so the icon's bounds must be set
            // from it first.
            textPaint.getTextBounds(text, 0, text.length(), labelBounds);
            textPaint.setTextAlign(Paint.Align.CENTER);
            DrawableCompat.setTint(icon, iconTint);


            icon.draw(canvas);
            // The baseline sits at the bubble's vertical middle, lowered by textOffset.
            float ty = centerY - thumbSize - labelGap + textOffset;
            canvas.drawText(text, centerX, ty, textPaint);
        }

        super.draw(canvas);
    }

    /**
     * Returns whether or not the provided x, y coordinate lies within the circle's
     * touchable area.
     * 
     * @param x the x coordinate of user touch
     * @param y the y coordinate of user touch
     * @return true if the coordinates are within the thumb's touchable area, else
     *         false
     */
    public boolean isHit(float x, float y) {
        // The hit area is a square of side 2·touchRadius, centred labelGap above the thumb centre,
        // toward the label bubble.
        return Math.abs(x - centerX) <= touchRadius && Math.abs(y - centerY + labelGap) <= touchRadius;
    }

    @Override
    public boolean isPressed() {
        // Reports the pressed field, not View's own pressed state.
        return pressed;
    }

    @Override
    public float getX() {
        return this.centerX;
    }

    @Override
    public void setX(float x) {
        this.centerX = x;
    }
}
