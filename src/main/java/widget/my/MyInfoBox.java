package widget.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.DimenIds;
import app.resources.DrawableRes;

import core.GBase;

/**
 * Box of stacked content: an optional title and icon, then texts, links, buttons and a spinner,
 * each shown as soon as it is added. The icon constants are drawables for setIcon.
 */
public class MyInfoBox extends LinearLayout {
    public static final int DEFAULT_ICON = DrawableRes.ic_gray_56dp_info;
    public static final int ICON_ERROR = DrawableRes.ic_gray_56dp_error;
    public static final int ICON_NO_CONNECTION = DrawableRes.ic_gray_56dp_no_internet;

    public MyTextView titleView;
    public ImageView iconView;
    public LinearLayout container;
    public MyTextView messageView;
    // The row that icon links are lined up in; made by the first icon link after a clear.
    public LinearLayout linksRow;
    // Gravity of the texts in the content area: right for Persian text unless changed.
    public int contentGravity = Gravity.RIGHT;

    public MyInfoBox() {
        this(GBase.getContext());
    }

    public MyInfoBox(Context context) {
        super(context);
        init();
    }

    public MyInfoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        Context context = getContext();
        int pad = GBase.dpToPx(10);
        setPadding(pad, pad, pad, pad);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(GBase.dpToPx(6));
        setBackground(box);

        titleView = new MyTextView(context);
        titleView.setTextStyle(Typeface.BOLD);
        titleView.setTextColor("#555555");
        titleView.setGravity(Gravity.RIGHT);
        titleView.setPadding(0, 0, 0, GBase.dpToPx(6));
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(GBase.dpToPx(56), GBase.dpToPx(56));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iconView, iconParams);

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new MyTextView(context);
        messageView.setTextColor("#777777");
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderText(String text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Shows a drawable (one of the icon constants or any drawable id) above the content.
     */
    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
        iconView.setVisibility(VISIBLE);
    }

    /**
     * Adds a line of text and returns it for styling.
     */
    public MyTextView addText(String text) {
        MyTextView textView = new MyTextView(getContext());
        textView.setText(text);
        textView.setTextColor("#555555");
        textView.setTextSizeFromDimen(DimenIds._11ssp);
        textView.setGravity(contentGravity);
        container.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * A large bold line, such as a phone number.
     */
    public MyTextView addHighlightText(String text) {
        MyTextView textView = addText(text);
        textView.setTextStyle(Typeface.BOLD);
        textView.setTextColor("#333333");
        textView.setTextSizeFromDimen(DimenIds._16ssp);
        return textView;
    }

    /**
     * A small grey line.
     */
    public MyTextView addNote(String text) {
        MyTextView textView = addText(text);
        textView.setTextColor("#888888");
        textView.setTextSizeFromDimen(DimenIds._9ssp);
        return textView;
    }

    /**
     * Underlined text; a tap opens url.
     */
    public MyTextView addLink(String text, final String url) {
        MyTextView textView = addText(text);
        textView.setTextColor("#1E88E5");
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GBase.openUrl(url);
            }
        });
        return textView;
    }

    /**
     * An icon in the row of icon links; a tap opens url.
     */
    public ImageView addIconLink(int iconRes, final String url) {
        if (linksRow == null) {
            linksRow = new LinearLayout(getContext());
            linksRow.setOrientation(HORIZONTAL);
            linksRow.setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(linksRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        int margin = GBase.dpToPx(6);
        LayoutParams lp = new LayoutParams(GBase.dpToPx(40), GBase.dpToPx(40));
        lp.setMargins(margin, margin, margin, margin);
        linksRow.addView(icon, lp);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GBase.openUrl(url);
            }
        });
        return icon;
    }

    /**
     * style 1 is green (call), 2 blue (retry, more), 3 orange (rate, support).
     */
    public MyTextView addButton(String text, int style, OnClickListener listener) {
        MyTextView button = new MyTextView(getContext());
        button.setText(text);
        button.setTextColor("#ffffff");
        button.setTextSizeFromDimen(DimenIds._11ssp);
        button.setGravity(Gravity.CENTER);
        int pad = GBase.dpToPx(8);
        button.setPadding(GBase.dpToPx(16), pad, GBase.dpToPx(16), pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(GBase.dpToPx(4));
        background.setColor(Color.parseColor(style == 1 ? "#43A047" : style == 3 ? "#FB8C00" : "#1E88E5"));
        button.setBackground(background);
        button.setOnClickListener(listener);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = GBase.dpToPx(8);
        container.addView(button, lp);
        return button;
    }

    public void addSpace() {
        container.addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, GBase.dpToPx(8)));
    }

    /**
     * A spinner in the content area.
     */
    public ProgressBar showProgress() {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(GBase.dpToPx(36), GBase.dpToPx(36));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(progressBar, lp);
        return progressBar;
    }

    /**
     * Empties the content area and hides icon and message; the title stays.
     */
    public void clear() {
        container.removeAllViews();
        linksRow = null;
        iconView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    /**
     * Centers the texts already added and those added later.
     */
    public void centerContent() {
        setContentGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Lays the texts out from the left, for Latin content such as an email address.
     */
    public void setContentLtr() {
        container.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setContentGravity(Gravity.LEFT);
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.getBackground() == null)
                ((TextView) child).setGravity(gravity);
        }
    }

    /**
     * Items show as they are added, so applying only lays the box out again.
     */
    public void apply() {
        requestLayout();
    }
}
