package widget.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.payment3.ClearTextClickListener;
import app.payment3.EditTextFocusListener;
import app.payment3.EditTextWatcher;

import app.resources.StyleableRes;

import core.GBase;

/**
 * Input box: an EditText in a bordered row with an optional icon, clear button and suffix text,
 * and a red line under it that showError() shows until the next edit. getText() gives the text as
 * a String. In XML it takes android:hint, android:inputType, android:maxLength and
 * android:maxLines.
 */
public class MyEditText extends LinearLayout {

    /**
     * TextWatcher's three callbacks, forwarded by EditTextWatcher from the inner EditText.
     */
    public interface TextChangeListener extends TextWatcher {
    }

    public EditText editText;
    public LinearLayout row;
    public ImageView startIcon;
    public ImageView endIcon;
    // The icon that setIcon changes; the end icon unless a caller points it at startIcon.
    public ImageView currentIcon;
    public ImageView clearButton;
    public boolean clearButtonEnabled = false;
    public MyTextView suffixView;
    public View errorView;
    public TextChangeListener textWatcher;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyEditText, 0, 0);
        String hint = a.getString(StyleableRes.MyEditText_android_hint);
        if (hint != null)
            editText.setHint(hint);
        int inputType = a.getInt(StyleableRes.MyEditText_android_inputType, -1);
        if (inputType != -1)
            editText.setInputType(inputType);
        int maxLength = a.getInt(StyleableRes.MyEditText_android_maxLength, -1);
        if (maxLength != -1)
            setMaxLength(maxLength);
        int maxLines = a.getInt(StyleableRes.MyEditText_android_maxLines, -1);
        if (maxLines != -1)
            setMaxLines(maxLines);
        int icon = a.getResourceId(StyleableRes.MyEditText_android_src, 0);
        if (icon != 0)
            setIcon(icon);
        a.recycle();
    }

    public void init() {
        setOrientation(VERTICAL);
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (32 * density);

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (6 * density);
        row.setPadding(pad, 0, pad, 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setStroke((int) Math.max(1, density), Color.parseColor("#dddddd"));
        box.setCornerRadius(4 * density);
        row.setBackground(box);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Left to right: start icon, suffix, clear button, the text, end icon.
        startIcon = new ImageView(context);
        startIcon.setVisibility(GONE);
        row.addView(startIcon, new LayoutParams(iconSize, iconSize));

        suffixView = new MyTextView(context);
        suffixView.setTextColor("#999999");
        suffixView.setVisibility(GONE);
        row.addView(suffixView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        row.addView(clearButton, new LayoutParams(iconSize, iconSize));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(Color.parseColor("#555555"));
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (!isInEditMode())
            editText.setTypeface(GBase.getTypeface("iransans_normal"));
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        endIcon = new ImageView(context);
        endIcon.setVisibility(GONE);
        row.addView(endIcon, new LayoutParams(iconSize, iconSize));
        currentIcon = endIcon;

        errorView = new View(context);
        errorView.setBackgroundColor(Color.parseColor("#DF0430"));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) Math.max(2, 2 * density)));

        editText.addTextChangedListener(new EditTextWatcher(this));
        editText.setOnFocusChangeListener(new EditTextFocusListener(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setValue(String value) {
        editText.setText(value);
    }

    /**
     * The text's gravity; the box keeps its own layout.
     */
    @Override
    public void setGravity(int gravity) {
        if (editText != null)
            editText.setGravity(gravity | Gravity.CENTER_VERTICAL);
        else
            super.setGravity(gravity);
    }

    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setMaxLines(int lines) {
        editText.setMaxLines(lines);
        if (lines == 1)
            editText.setSingleLine(true);
    }

    /**
     * 1 is a phone number (digit keyboard); anything else is plain text.
     */
    public void setInputMode(int mode) {
        editText.setInputType(mode == 1 ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 1 is editable text; 2 (a verified address) and 3 (a status line) are read-only, in green and
     * in grey.
     */
    public void setTextMode(int mode) {
        setTypingEnabled(mode == 1);
        if (mode == 2)
            editText.setTextColor(Color.parseColor("#2E7D32"));
        else if (mode == 3)
            editText.setTextColor(Color.parseColor("#999999"));
        else
            editText.setTextColor(Color.parseColor("#555555"));
    }

    /**
     * With typing off the text can only be set by code (or a picker); taps still reach the input's
     * click listener.
     */
    public void setTypingEnabled(boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
        editText.setLongClickable(enabled);
    }

    /**
     * A tap on the input runs listener instead of typing.
     */
    public void setOnInputClickListener(OnClickListener listener) {
        setTypingEnabled(false);
        editText.setOnClickListener(listener);
    }

    public void setIcon(int drawableRes) {
        currentIcon.setImageResource(drawableRes);
        currentIcon.setVisibility(VISIBLE);
    }

    public void setOnIconClickListener(OnClickListener listener) {
        currentIcon.setOnClickListener(listener);
    }

    /**
     * In picker mode the icon looks like a button: it picks a value into the box.
     */
    public void setPickerMode(boolean pickerMode) {
        currentIcon.setBackgroundResource(pickerMode ? android.R.drawable.list_selector_background : 0);
    }

    /**
     * The clear button shows only while the box is clearable and has text (EditTextWatcher and
     * EditTextFocusListener keep it in step).
     */
    public void setClearable(boolean clearable) {
        clearButtonEnabled = clearable;
        if (!clearable)
            hideClearButton();
    }

    public void hideClearButton() {
        clearButton.setVisibility(GONE);
    }

    /**
     * Shows the red line until the text changes.
     */
    public void showError() {
        errorView.setVisibility(VISIBLE);
    }
}
