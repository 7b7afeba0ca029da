/*
 * A bottom info bar that inflates a fixed layout into this LinearLayout, binds its shadow, line,
 * icon, title, separator, info text and progress wheel, and applies the configuration fields to
 * them. The attribute constructor reads those fields from XML before calling init, while the
 * Context-only constructor calls init with the field defaults. The three setters return this for
 * chaining and act only on non-null text or a non-zero resource, so they can show a view but never
 * hide one. Subclasses may override init, which runs from inside the constructor.
 */
package widget.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.LayoutRes;
import app.resources.StyleableRes;
import app.resources.ViewIds;

import core.GBase;

import widget.external.ProgressWheel;

public class MyBottomInfo extends LinearLayout {
    public ImageView topShadow;

    public String titleText;
    public String infoText;
    public int titleGravity;
    public int iconResource;
    public float iconAlpha = 1;
    public boolean showProgress;

    public View root;
    public ImageView topLine;
    public ImageView iconView;
    public MyTextView titleView;
    public MyTextView infoView;
    public ImageView separator;
    public LinearLayout rootLayout;
    public ProgressWheel progressWheel;

    /**
     * Does nothing in the layout editor, so every view field stays null there and the setters
     * cannot be used.
     */
    public void init() {
        if (!isInEditMode()) {

            root = GBase.inflater.inflate(LayoutRes.widget_my_bottom_info, this, true);
            topShadow = (ImageView) root.findViewById(ViewIds.imgTopShadow);
            rootLayout = (LinearLayout) root.findViewById(ViewIds.llRoot);
            progressWheel = (ProgressWheel) root.findViewById(ViewIds.pw);

            topLine = (ImageView) root.findViewById(ViewIds.imgTopLine);
            iconView = (ImageView) root.findViewById(ViewIds.imgIcon);
            titleView = (MyTextView) root.findViewById(ViewIds.txtTitle);
            separator = (ImageView) root.findViewById(ViewIds.imgSeparator);
            infoView = (MyTextView) root.findViewById(ViewIds.txtInfo);

            titleView.setGravity(titleGravity);
            setTitleText(titleText);
            setInfoText(infoText);

            // Only starts the wheel; when showProgress is false the wheel keeps whatever
            // visibility the layout gives it.
            if (showProgress) {
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.setBarLength(120);
                progressWheel.setSpinSpeed(6f);
                progressWheel.spinning=true;
                progressWheel.postInvalidate();
            }

            setIconResource(iconResource);
        }
    }

    /**
     * Without attributes, titleGravity stays 0, no title, info or icon is set, and iconAlpha keeps
     * its initializer of 1.
     */
    public MyBottomInfo(Context context) {
        super(context);
        init();
    }
    public MyBottomInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyBottomInfo, 0, 0);
        iconResource = a.getResourceId(StyleableRes.MyBottomInfo_bin_iconResource, 0);
        iconAlpha = a.getFloat(StyleableRes.MyBottomInfo_bin_iconAlpha, 1);
        showProgress = a.getBoolean(StyleableRes.MyBottomInfo_bin_showProgressWheel, false);
        titleText = a.getString(StyleableRes.MyBottomInfo_bin_titleText);
        infoText = a.getString(StyleableRes.MyBottomInfo_bin_infoText);
        titleGravity = a.getInteger(StyleableRes.MyBottomInfo_bin_titleGravity, Gravity.RIGHT);
        a.recycle();
        init();
    }

    public MyBottomInfo setIconResource(int id) {
        if (id != 0) {
            iconView.setImageResource(id);
            iconView.setVisibility(VISIBLE);
            // Alpha is applied only here, so a changed iconAlpha takes effect on the next
            // setIconResource call with a non-zero id.
            iconView.setAlpha(iconAlpha);
        }
        return this;
    }

    public MyBottomInfo setInfoText(String text) {
        if (text != null) {
            infoView.setText(text);
            infoView.setVisibility(VISIBLE);
        }
        return this;
    }

    public MyBottomInfo setTitleText(String text) {
        if (text != null) {
            titleView.setText(text);
            titleView.setVisibility(VISIBLE);
        }
        return this;
    }
}
