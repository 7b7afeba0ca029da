/*
 * A check box made of an inflated icon and label, whose checked flag and label come from XML
 * attributes or default to unchecked and empty. init binds both views, routes clicks on either
 * through a ClickListenerWrapper around this view, and draws the initial state through setChecked.
 */
package widget.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.payment3.ClickListenerWrapper;

import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.StyleableRes;
import app.resources.ViewIds;

import core.GBase;

public class MyCheckBox extends LinearLayout {
    public ImageView checkImage;
    public MyTextView labelView;
    public String label = "";
    public boolean checked = false;
    public View root;

    public void init() {
        if (!isInEditMode()) {

            root = GBase.inflater.inflate(LayoutRes.widget_my_check_box, this, true);

            checkImage = (ImageView) root.findViewById(ViewIds.imgCheckBox);
            checkImage.setOnClickListener(new ClickListenerWrapper(this));

            labelView = (MyTextView) root.findViewById(ViewIds.txtLabel);
            labelView.setText(label);
            labelView.setOnClickListener(new ClickListenerWrapper(this));

            setChecked(checked);
        }
    }

    public MyCheckBox() {
        super(GBase.getContext());
        init();
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyCheckBox, 0, 0);
        checked = a.getBoolean(StyleableRes.MyCheckBox_chb_checked, false);
        // getString returns null when the attribute is absent, replacing the "" default;
        // TextView.setText then shows empty text.
        label = a.getString(StyleableRes.MyCheckBox_chb_label);
        a.recycle();
        init();
    }

    /**
     * Stores the flag and swaps the icon. It needs init to have bound checkImage, which does not
     * happen in the layout editor.
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        int icon = isChecked ? DrawableRes.ic_gray_56dp_checkbox_checked : DrawableRes.ic_gray_56dp_checkbox_unchecked;
        checkImage.setImageResource(icon);
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

}
