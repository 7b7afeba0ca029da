package core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.rayacoder.apps.baste_3g_irancell.R;

import widget.my.MyEditText;
import widget.my.MyTextView;

/**
 * The app's bar at the top of every screen (layout widget_action_bar). From right to left: the
 * navigation button (leftArrowButton: a back arrow, or in drawer mode the menu button), the title
 * or logo (or an input bar in its place), and the action buttons.
 */
public class ActionBar extends LinearLayout {

    /** Holds backButton and menuButton; neither handles taps itself, so they reach it. */
    public View leftArrowButton;
    public View backButton;
    public View menuButton;
    public View menuIcon;
    public View logoView;
    public ImageView logoImageView;
    public MyTextView titleView;
    public View titleLayout;
    public View inputBarLayout;
    public LinearLayout contentLayout;
    public ViewGroup buttonsLayout;
    private View overflowButton;
    public boolean drawerMode;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#37474F"));
        setMinimumHeight(GBase.dpToPx(56));
        inflate(context, R.layout.widget_action_bar, this);

        leftArrowButton = findViewById(R.id.abNav);
        backButton = findViewById(R.id.abBack);
        menuButton = findViewById(R.id.abMenu);
        menuIcon = findViewById(R.id.abMenuIcon);
        logoView = findViewById(R.id.abLogo);
        logoImageView = findViewById(R.id.abLogoImage);
        titleView = findViewById(R.id.abTitle);
        titleLayout = findViewById(R.id.abTitleLayout);
        inputBarLayout = findViewById(R.id.abInputBar);
        contentLayout = findViewById(R.id.abContent);
        buttonsLayout = findViewById(R.id.abButtons);
        overflowButton = findViewById(R.id.abOverflow);
    }

    /** In drawer mode the navigation button opens the drawer instead of going back. */
    public void setDrawerMode(boolean drawerMode) {
        this.drawerMode = drawerMode;
        backButton.setVisibility(drawerMode ? GONE : VISIBLE);
    }

    public void setMenuEnabled(boolean enabled) {
        menuButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setBackEnabled(boolean enabled) {
        backButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setOverflowMenuButtonOnClickListener(OnClickListener listener) {
        overflowButton.setOnClickListener(listener);
    }

    public void setOverflowButtonVisible(boolean visible) {
        overflowButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLogoOnClickListener(OnClickListener listener) {
        logoImageView.setOnClickListener(listener);
    }

    /** Adds an icon button beside the others on the left of the bar. */
    public void addActionButton(int iconRes, OnClickListener listener) {
        ImageView button = newIcon(iconRes);
        button.setOnClickListener(listener);
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(GBase.dpToPx(48), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds an icon button with a count on it at index position of the buttons. The button carries
     * tag, so it can be found with buttonsLayout.findViewWithTag. badgeColor is "#RRGGBB", or null
     * for red.
     */
    public void addBadgeButton(String tag, int iconRes, int count, int position, String badgeColor, OnClickListener listener) {
        FrameLayout button = new FrameLayout(getContext());
        button.setTag(tag);
        button.addView(newIcon(iconRes), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        MyTextView countView = new MyTextView(getContext());
        countView.setText(String.valueOf(count));
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(10);
        countView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(badgeColor == null ? "#E53935" : badgeColor));
        countView.setBackground(circle);
        int size = GBase.dpToPx(18);
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        countParams.setMargins(GBase.dpToPx(4), GBase.dpToPx(8), 0, 0);
        button.addView(countView, countParams);

        button.setOnClickListener(listener);
        buttonsLayout.addView(button, position, new LinearLayout.LayoutParams(GBase.dpToPx(48), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MyEditText getEdtInputBar() {
        return findViewById(R.id.abEdtInputBar);
    }

    private ImageView newIcon(int iconRes) {
        ImageView icon = new ImageView(getContext());
        int padding = GBase.dpToPx(12);
        icon.setPadding(padding, padding, padding, padding);
        icon.setImageResource(iconRes);
        return icon;
    }
}
