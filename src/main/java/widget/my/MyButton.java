/*
 * A Button that picks its typeface from two optional XML attributes when it is constructed. It
 * also offers setters for the font by name, the text color from a hex string and the size from a
 * dimension resource, with fonts looked up by name through GBase.getTypeface.
 */
package widget.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import app.resources.StyleableRes;

import core.GBase;

public class MyButton extends Button {

    public MyButton(Context context) {
        super(context, null);
        applyTypeface();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyButton, 0, 0);
        fontFamily = a.getString(StyleableRes.MyButton_btn_fontFamily);
        textStyle = a.getString(StyleableRes.MyButton_btn_textStyle);
        a.recycle();
        applyTypeface();
    }

    public String fontFamily;
    public String textStyle;

    /**
     * fontFamily wins when set. Otherwise textStyle "1" selects iransans_bold, "2" selects
     * iransans_light, and any other value or none selects iransans_normal. Nothing is applied in
     * the layout editor.
     */
    public void applyTypeface() {
        if (!isInEditMode()) {
            Typeface tx;
            if (fontFamily == null) {
                if (textStyle != null) {
                    if (textStyle.equals("1")) {
                        tx = GBase.getTypeface("iransans_bold");
                    } else if (textStyle.equals("2")) {
                        tx = GBase.getTypeface("iransans_light");
                    } else {
                        tx = GBase.getTypeface("iransans_normal");
                    }
                } else {
                    tx = GBase.getTypeface("iransans_normal");
                }

            } else {
                tx = GBase.getTypeface(fontFamily);
            }
            this.setTypeface(tx);
        }
    }

    public void setFont(String fontName) {
        this.setTypeface(GBase.getTypeface(fontName));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a hex
     * value without its leading #.
     */
    public void setTextColor(String color) {
        this.setTextColor(Color.parseColor(color));
    }

    public void setTextSizeFromDimen(int dimenId) {
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
    }
}
