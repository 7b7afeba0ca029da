package app.payment3;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import core.GBase;

import widget.my.MyTextView;

/**
 * One chip of a MyChipGroup: a rounded label, filled when selected and outlined otherwise.
 */
public class ChipView extends LinearLayout {
    public MyTextView labelView;
    public GradientDrawable background = new GradientDrawable();

    public ChipView() {
        super(GBase.getContext());
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setClickable(true);
        int padH = (int) (12 * density), padV = (int) (6 * density);
        setPadding(padH, padV, padH, padV);
        background.setCornerRadius(16 * density);
        setBackground(background);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (4 * density);
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);

        labelView = new MyTextView(getContext());
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setChipSelected(false);
    }

    public void setChipSelected(boolean selected) {
        float density = getResources().getDisplayMetrics().density;
        if (selected) {
            background.setColor(Color.parseColor("#FFAA00"));
            background.setStroke((int) Math.max(1, density), Color.parseColor("#FFAA00"));
            labelView.setTextColor("#ffffff");
        } else {
            background.setColor(Color.WHITE);
            background.setStroke((int) Math.max(1, density), Color.parseColor("#dddddd"));
            labelView.setTextColor("#555555");
        }
    }
}
