/*
 * Collapsible section in which a tappable title row switches a content area between zero height
 * and wrap-content. The constructor inflates the layout into this view, looks up the title, icon,
 * arrow, separator and content views, and starts collapsed. An ExpandClickListener on the title
 * row reads the expanded flag to decide whether to collapse or call expand(). Callers can call
 * expand() themselves to open the section programmatically.
 */
package app.payment3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import core.GBase;

import widget.my.MyTextView;

public class ExpandableTextView extends LinearLayout {

    public LinearLayout titleLayout;
    public ImageView iconView;
    public MyTextView titleText;
    public ImageView statusIcon;
    public ImageView titleSeparator;
    public LinearLayout contentView;
    public int helpIconRes = DrawableRes.ic_gray_56dp_help;
    public int infoIconRes = DrawableRes.ic_gray_56dp_info;
    public Context context;
    /**
     * Starts false to match the zero-height content set in the constructor; ExpandClickListener
     * reads it to choose between collapsing and expanding.
     */
    public boolean expanded = false;

    public ExpandableTextView() {
        super(GBase.getContext());

        // In a layout-editor preview nothing is inflated, so all view fields stay null.
        if (isInEditMode()) return;

        LayoutInflater inflater = GBase.inflater;
        View view = inflater.inflate(LayoutRes.widget_my_expandable_text, this, true);

        context = GBase.getContext();
        titleLayout = (LinearLayout) view.findViewById(ViewIds.llTitle);
        titleLayout.setOnClickListener(new ExpandClickListener(this));

        iconView = (ImageView) view.findViewById(ViewIds.imgIcon);
        iconView.setImageResource(helpIconRes);

        titleText = (MyTextView) view.findViewById(ViewIds.txtTitle);
        statusIcon = (ImageView) view.findViewById(ViewIds.imgStatus);
        titleSeparator = (ImageView) view.findViewById(ViewIds.imgTitleSeperator);

        contentView = (LinearLayout) view.findViewById(ViewIds.llContent);
        // Zero height hides the content without removing it from the hierarchy; expand() restores
        // wrap-content.
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Returns this so a caller can chain it after construction; the FadeInUp animation replays on
     * every call.
     */
    public ExpandableTextView expand(){
        expanded = true;
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        YoYo.with(Techniques.FadeInUp)
            .duration(500)
            .playOn(contentView);
        titleLayout.setBackgroundResource(DrawableRes.dr_budget_light_1_top_rounded);
        statusIcon.setImageResource(DrawableRes.ic_gray_56dp_arrow_top);
        titleSeparator.setVisibility(VISIBLE);
        return this;
    }
}
