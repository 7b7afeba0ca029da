package app.payment3;

import android.view.View;
import android.widget.LinearLayout;

import app.resources.DrawableRes;

public class ExpandClickListener implements View.OnClickListener {
    public final ExpandableTextView expandable;

    public ExpandClickListener(ExpandableTextView expandableTextView) {
        this.expandable = expandableTextView;
    }

    @Override
    public void onClick(final View v) {
        // Collapsing sets the content height to 0 and keeps the width at MATCH_PARENT. Expanding
        // is left to expand(), so both paths set the same expanded flag, background, arrow and
        // separator.
        if (expandable.expanded) {
            expandable.expanded = false;
            expandable.contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            expandable.titleLayout.setBackgroundResource(DrawableRes.dr_budget_light_1);
            expandable.statusIcon.setImageResource(DrawableRes.ic_gray_56dp_arrow_bottom);
            expandable.titleSeparator.setVisibility(View.GONE);
        }
        else {
            expandable.expand();
        }
    }
}
