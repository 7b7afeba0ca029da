/*
 * A horizontally scrolling row of chips built from a list of labels, which reports selections
 * through OnChipSelectedListener in the labels' original order. Callers set labels and reversed,
 * then call buildChips. When reversed, the chips are shown in reverse order, the row scrolls to
 * its right end, and both selection paths convert between display index and original position.
 * listener must be set before any selection, since both paths call it directly.
 */
package widget.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.payment3.ChipView;

import app.resources.LayoutRes;
import app.resources.ViewIds;

import core.GBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyChipGroup extends LinearLayout {
    public View root;
    public HorizontalScrollView scrollView;
    public LinearLayout chipsContainer;
    public ImageView arrowLeft, arrowRight;
    public List<ChipView> chips = new ArrayList<>();
    public List<String> labels;

    public MyChipGroup() {
        super(GBase.getContext());
        bindViews();

    }

    public MyChipGroup buildChips() {
        // Reverses the labels list itself in place, and posts the scroll to the right end 200ms
        // later, after the chips below have been added.
        if (reversed) {
            Collections.reverse(labels);

            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 200);
        }

        for (int i = 0; i <= labels.size() - 1; i++) {

            ChipView chipView = new ChipView();
            String label = labels.get(i);
            // position is the display index, captured as final for use in the click listener.
            final int position = i;
            chipView.labelView.setText(label);
            chipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyChipGroup.dispatchChipSelected(MyChipGroup.this, position);
                }
            });

            chips.add(chipView);

            chipsContainer.addView(chipView);
        }
        return this;
    }

    public MyChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }


    public void bindViews() {
        if (!isInEditMode()) {
            root = GBase.inflater.inflate(LayoutRes.widget_my_chip_group, this, true);

            scrollView = (HorizontalScrollView) root.findViewById(ViewIds.hsv);
            chipsContainer = (LinearLayout) root.findViewById(ViewIds.llChips);
            arrowLeft = (ImageView) root.findViewById(ViewIds.imgArrowLeft);
            arrowRight = (ImageView) root.findViewById(ViewIds.imgArrowRight);
        }
    }

    public static void dispatchChipSelected(MyChipGroup scope, int position) {
        scope.setSelectedChipInternal(position);
    }

    /**
     * Converts a display index to the original order before notifying: with 5 chips, display index
     * 0 is reported as 4.
     */
    private void setSelectedChipInternal(int position) {
        for (int i = 0; i <= chips.size() - 1; i++) {
            chips.get(i).setChipSelected(false);
        }

        chips.get(position).setChipSelected(true);
        if (reversed) {
            position = chips.size() - 1 - position;
        }
        listener.onChipSelected(position);
    }

    /**
     * Takes an original-order position: with 5 reversed chips, setSelectedChip(0) highlights
     * display chip 4 and reports 0 unchanged.
     */
    public void setSelectedChip(int position) {
        for (int i = 0; i <= chips.size() - 1; i++) {
            chips.get(i).setChipSelected(false);
        }
        int index = position;
        if (reversed) {
            index = chips.size() - 1 - position;
        }
        chips.get(index).setChipSelected(true);
        listener.onChipSelected(position);
    }

    public int savedOffset;
    public int savedIndex;
    /**
     * Must be set before buildChips; it also decides how both selection methods map between
     * display index and original position.
     */
    public boolean reversed;
    public OnChipSelectedListener listener;

    public interface OnChipSelectedListener {
        void onChipSelected(int position);
    }





}
