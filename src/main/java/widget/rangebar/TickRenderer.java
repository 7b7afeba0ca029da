/*
 * Draws the tick marks of a range bar track and their optional labels, and maps a thumb's x
 * position to the nearest tick. tickCount holds the number of gaps between ticks, so tick i sits
 * at startX + i * tickSpacing for i from 0 to tickCount, with the last tick placed at endX. Labels
 * are drawn only when top or bottom label arrays were supplied. A label is highlighted when the
 * left thumb's x, or the right thumb's if present, equals its tick's x.
 */
package widget.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class TickRenderer {
    public final Paint trackPaint;

    public final Paint tickPaint;
    public final Resources resources;
    public final float startX;
    public final float endX;
    public final float centerY;
    public final float tickRadius;
    public int tickCount;
    public float tickSpacing;

    public int defaultTickColor;
    public List<Integer> colors = new ArrayList<>();

    public Paint labelPaint;
    public int labelColor;
    public int activeLabelColor;
    public CharSequence[] topLabels;
    public CharSequence[] bottomLabels;
    public String defaultLabel;
    public float labelSize;

    public TickRenderer(Context context, final float startX, final float centerY, float trackLength, int tickCount, float tickRadius, int defaultTickColor, List<Integer> colors, float trackWidth, int trackColor, boolean roundedEnds, int labelColor, int activeLabelColor, CharSequence[] topLabels, CharSequence[] bottomLabels, String defaultLabel, float labelSize) {
        this.resources = context.getResources();
        this.startX = startX;
        this.endX = startX + trackLength;
        this.centerY = centerY;
        // Stored as the number of gaps: 5 ticks on a 400-pixel track give tickCount 4 and
        // tickSpacing 100.
        this.tickCount = tickCount - 1;
        this.tickSpacing = trackLength / this.tickCount;
        this.tickRadius = tickRadius;
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setAntiAlias(true);
        if(roundedEnds) trackPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(trackWidth);
        tickPaint.setAntiAlias(true);
        // labelPaint stays null without labels; drawTicks checks it before calling drawLabel,
        // which needs it.
        if(topLabels != null || bottomLabels != null) {
            labelPaint = new Paint();
            labelPaint.setColor(labelColor);
            labelPaint.setAntiAlias(true);
            this.labelColor = labelColor;
            this.activeLabelColor = activeLabelColor;
            this.topLabels = topLabels;
            this.bottomLabels = bottomLabels;
            this.defaultLabel = defaultLabel;
            this.labelSize = labelSize;
        }
        this.defaultTickColor = defaultTickColor;
        this.colors = colors;
    }

    /**
     * Centers the text on cx, then moves the first label right and the last label left by
     * tickRadius. The baseline sits the text height plus labelGap above or below centerY.
     * leftThumb must not be null; rightThumb may be null for a single thumb.
     */
    public final void drawLabel(Canvas canvas, String label, float cx, float labelGap, boolean isFirst, boolean isLast, boolean isTop, Thumb leftThumb, Thumb rightThumb) {
        Rect bounds = new Rect();
        labelPaint.getTextBounds(label, 0, label.length(), bounds);
        int w = bounds.width() / 2;
        float x = cx - w;
        if(isFirst) {
            x += this.tickRadius;
        } else if(isLast) {
            x -= this.tickRadius;
        }

        boolean active = false;
        // Exact float equality, so a label is active only when a thumb sits precisely on the
        // tick's x.
        if(leftThumb.centerX == cx) {
            active = true;
        }
        if(!active && rightThumb != null && rightThumb.centerX == cx) {
            active = true;
        }
        labelPaint.setColor(active ? activeLabelColor : labelColor);
        int h = bounds.height();
        float y = isTop ? centerY - h - labelGap : centerY + h + labelGap;
        canvas.drawText(label, x, y, labelPaint);
    }

    /**
     * Draw the ticks on the track.
     *
     * @param canvas the canvas to draw
     */
    public void drawTicks(Canvas canvas, float labelGap, Thumb leftThumb, Thumb rightThumb) {
        boolean showText = false;
        if(labelPaint != null) {
            showText = true;
            // Text size is converted from sp on each draw, so it follows the current display
            // metrics.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelSize, resources.getDisplayMetrics());
            labelPaint.setTextSize(px);
        }
        for (int i = 0; i < this.tickCount; i++) {
            float cx = startX + i * tickSpacing;
            canvas.drawCircle(cx, centerY, tickRadius, getTickPaint(i));
            if(showText) {
                if(this.topLabels != null) {
                    String topLabel = i >= this.topLabels.length ? defaultLabel : topLabels[i].toString();
                    drawLabel(canvas, topLabel, cx, labelGap, i == 0, false, true, leftThumb, rightThumb);
                }

                if(this.bottomLabels != null) {
                    String bottomLabel = i >= this.bottomLabels.length ? defaultLabel : bottomLabels[i].toString();
                    drawLabel(canvas, bottomLabel, cx, labelGap, i == 0, false, false, leftThumb, rightThumb);
                }
            }
        }
        // Drawn after the loop at endX with index tickCount, so the last color and label entries
        // belong to it.
        canvas.drawCircle(endX, centerY, tickRadius, getTickPaint(tickCount));
        if(showText) {
            if(this.topLabels != null) {
                String topLabel = tickCount >= this.topLabels.length ? defaultLabel : topLabels[tickCount].toString();
                drawLabel(canvas, topLabel, endX, labelGap, false, true, true, leftThumb, rightThumb);
            }

            if(this.bottomLabels != null) {
                String bottomLabel = tickCount >= this.bottomLabels.length ? defaultLabel : bottomLabels[tickCount].toString();
                drawLabel(canvas, bottomLabel, endX, labelGap, false, true, false, leftThumb, rightThumb);
            }
        }
    }

    /**
     * Calculate the index of the tick closest to the given thumb's x co-ordinate.
     *
     * @param thumb the thumb
     * @return the index of the closest tick
     */
    public int indexOf(Thumb thumb) {
        float x = thumb.centerX;
        // Adds half a gap and truncates to round to the nearest tick: with startX 20 and spacing
        // 100, x 165 gives 1.95, index 1, and x 175 gives 2.05, index 2. Results beyond the ends
        // are clamped to 0 and tickCount.
        int i = (int) (((x - startX) + (tickSpacing / 2f)) / tickSpacing);
        if(i > tickCount) {
            i = tickCount;
        } else if(i < 0) {
            i = 0;
        }
        return i;
    }

    /**
     * The one shared paint is recolored on each call, so it must be used before the next call;
     * indexes past the colors list, or a null list, get defaultTickColor.
     */
    public final Paint getTickPaint(int index) {
        if(colors != null && index < colors.size()) {
            tickPaint.setColor(colors.get(index));
        } else {
            tickPaint.setColor(defaultTickColor);
        }
        return tickPaint;
    }
}
