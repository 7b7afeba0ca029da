/*
 * Builds the color stops for a horizontal gradient along a track and keeps a round-capped,
 * anti-aliased stroke paint as wide as the track height; createGradient turns the stops into a
 * shader between given ends.
 */
package widget.rangebar;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;

public class GradientTrack {
    public final int[] colors;
    public final float[] positions;
    public final float trackSize;
    public final Paint strokePaint = new Paint();

    /**
     * Constructor of GradientTrack
     * @param trackSize length of the gradient track.
     * @param trackHeight height of the gradient track.
     * @param gradientColors colors of the gradient track.
     * */

    public GradientTrack(float trackSize, float trackHeight, ArrayList<Integer> gradientColors){
        // One color is added again so there are two stops and the division below is never by zero;
        // this changes the caller's list.
        if (gradientColors.size() == 1) gradientColors.add(gradientColors.get(0));
        colors =new int[gradientColors.size()];
        positions =new float[gradientColors.size()];
        for (int i = 0; i < gradientColors.size(); i++) {
            colors[i] = gradientColors.get(i);
            // Stops are evenly spaced from 0 to 1: three colors give 0, 0.5 and 1.
            positions[i] = (float)i/ (gradientColors.size()-1);
        }

        strokePaint.setStrokeWidth(trackHeight);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);

        this.trackSize = trackSize;
    }

    public final LinearGradient createGradient(float startX, float endX, float cy) {
        return new LinearGradient(startX, cy, endX, cy, colors, positions, Shader.TileMode.REPEAT);
    }
}
