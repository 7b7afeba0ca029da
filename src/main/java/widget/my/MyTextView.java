package widget.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import core.GBase;

/**
 * TextView in the app's iransans faces. The XML android:textStyle picks the face (bold or normal).
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        setTextStyle(Typeface.NORMAL);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextView has already applied android:textStyle to its default face.
        setTextStyle(getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
    }

    /**
     * Typeface.BOLD (or BOLD_ITALIC) picks iransans_bold, anything else iransans_normal.
     */
    public void setTextStyle(int style) {
        if (!isInEditMode()) {
            setFontFamily((style & Typeface.BOLD) != 0 ? "iransans_bold" : "iransans_normal");
        }
    }

    /**
     * name is an asset font name as GBase.getTypeface takes it, for example "lato".
     */
    public void setFontFamily(String name) {
        setTypeface(GBase.getTypeface(name));
    }

    /**
     * color is "#RRGGBB" or "#AARRGGBB"; Color.parseColor throws IllegalArgumentException on
     * anything else.
     */
    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    /**
     * getDimension already returns pixels, so the size is set in px.
     */
    public void setTextSizeFromDimen(int dimenId) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
    }
}
