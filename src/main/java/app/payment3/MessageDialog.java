/*
 * Configurable dialog. Callers set public fields such as title, message lines, button texts,
 * callback and sizing, and onCreate turns them into views. Lines from addMessageLine are joined
 * with '|' and converted to line breaks, while addOptionList or setMessageBox install a custom
 * view that replaces the message. Each non-null button text makes its button visible, with a
 * listener that calls the matching callback method and then dismisses the dialog if dismissOnClick
 * is set. show() sizes the window from widthPercent and applies gravity.
 */
package app.payment3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources.DimenIds;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.util.AppUtils;

import core.GBase;

import widget.my.MyInfoBox;
import widget.my.MyTextView;

public class MessageDialog extends Dialog {

    /**
     * Counted up in onCreate, once per non-null button text; the count alone decides which
     * separators appear.
     */
    public int buttonCount = 0;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public View customView;
    public OptionListView optionList;

    /**
     * Read by all three button listeners; when false, a click runs the callback but leaves the
     * dialog open.
     */
    public boolean dismissOnClick = true;
    public DialogCallback callback;
    /**
     * Percentage of the screen width; a value of 0 or less leaves the window width untouched in
     * show().
     */
    public int widthPercent = 94;
    // Window gravity, e.g. Gravity.BOTTOM (80); 0 leaves it centred.
    public int gravity;
    /**
     * Applied through setCancelable only in onCreate.
     */
    public boolean cancelable = true;

    public LinearLayout contentLayout;
    public MyTextView titleView;
    public FrameLayout topSeparator;
    public FrameLayout bottomSeparator;
    public LinearLayout buttonsLayout;
    public MyTextView positiveButton;
    public MyTextView negativeButton;
    public MyTextView neutralButton;
    public FrameLayout separator1;
    public FrameLayout separator2;

    public MyTextView messageView;

    public MessageDialog() {
        super(GBase.currentActivity);
        // Starts empty rather than null because onCreate reads its length.
        this.message = "";
    }

    public MessageDialog addMessageLine(String text) {
        // Each line ends with '|' as a separator: lines "a" and "b" give "a|b|", which onCreate
        // trims and turns into "a\nb".
        message += text + "|";
        return this;
    }

    public OptionListView addOptionList() {
        // The list becomes the custom view, so onCreate shows it in place of any message; the
        // caller fills and populates the returned list.
        optionList = new OptionListView();
        customView = optionList;
        return optionList;
    }

    /**
     * The info box also becomes the custom view and replaces any message text. Padding is changed
     * after the text is added; left and right keep the box's own values.
     */
    public MessageDialog setMessageBox(String messageText){
        MyInfoBox myInfoBox = new MyInfoBox();
        myInfoBox.apply();
        myInfoBox.addText(messageText)
            .setTextSizeFromDimen(DimenIds._11ssp);
        myInfoBox.apply();

        // -1 keeps the current padding, 0 clears it, any other value is a dimension resource
        int topRes = DimenIds._20sdp;
        int bottomRes = DimenIds._16sdp;
        int paddingLeft = myInfoBox.container.getPaddingLeft();
        int paddingTop = myInfoBox.container.getPaddingTop();
        int paddingRight = myInfoBox.container.getPaddingRight();
        int paddingBottom = myInfoBox.container.getPaddingBottom();
        int newTop = topRes != -1 ? topRes == 0 ? 0 : GBase.currentActivity.getResources().getDimensionPixelSize(topRes) : paddingTop;
        int newBottom = bottomRes != -1 ? bottomRes == 0 ? 0 : GBase.currentActivity.getResources().getDimensionPixelSize(bottomRes) : paddingBottom;
        myInfoBox.container.setPadding(paddingLeft, newTop, paddingRight, newBottom);
        myInfoBox.apply();
        customView = myInfoBox;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain every id looked up below, with the view types the casts assume.
        setContentView(LayoutRes.widget_my_dialog);
        setCancelable(cancelable);

        // Retrieve views
        contentLayout = (LinearLayout) findViewById(ViewIds.llContentDialog);
        titleView = (MyTextView) findViewById(ViewIds.txtTitle);
        topSeparator = (FrameLayout) findViewById(ViewIds.flTopSeparator);
        bottomSeparator = (FrameLayout) findViewById(ViewIds.flBottomSeparator);
        buttonsLayout = (LinearLayout) findViewById(ViewIds.llButtons);
        positiveButton = (MyTextView) findViewById(ViewIds.txtPositive);
        negativeButton = (MyTextView) findViewById(ViewIds.txtNegative);
        neutralButton = (MyTextView) findViewById(ViewIds.txtNeutral);
        separator1 = (FrameLayout) findViewById(ViewIds.flSep1);
        separator2 = (FrameLayout) findViewById(ViewIds.flSep2);

        //Set Title
        if(title != null){
            // The title and its separator are made visible only when a title is set.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            topSeparator.setVisibility(View.VISIBLE);
        }

        //Set message
        if(message.length() > 0){
            int paddingVertical = GBase.currentActivity.getResources().getDimensionPixelSize(DimenIds._16sdp);
            int paddingHorizontal = GBase.currentActivity.getResources().getDimensionPixelSize(DimenIds._14sdp);

            int messageLen = message.length();
            // Only one trailing '|' is dropped, because addMessageLine adds exactly one after each
            // line.
            String lastChar = message.substring(messageLen - 1, messageLen);
            if(lastChar.equals("|")){
                message = message.substring(0, messageLen - 1);
            }

            // Both '|' and a literal "<br>" become newlines, so a single added line can carry its
            // own breaks.
            message = message.replace("|", "\n");
            message = message.replace("<br>", "\n");
            messageView = new MyTextView(GBase.getContext());
            // Added to contentLayout here, but a custom view set on the dialog removes it again
            // further down.
            contentLayout.addView(messageView);
            messageView.setText(message);
            messageView.setTextColor("#555555");
            messageView.setGravity(Gravity.RIGHT);
            messageView.setTextSizeFromDimen(DimenIds._11ssp);
            messageView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            messageView.setLayoutParams(lp);
        }

        // Determine the number of buttons
        if (positiveText != null) {
            buttonCount++;
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new PositiveClickListener(this));
        }
        if (negativeText != null) {
            buttonCount++;
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new NegativeClickListener(this));
        }
        if (neutralText != null) {
            buttonCount++;
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new NeutralClickListener(this));
        }

        //Show buttons if exist
        if (buttonCount >= 1) {
            bottomSeparator.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        if (buttonCount > 1) {
            separator1.setVisibility(View.VISIBLE);
        }
        if (buttonCount > 2) {
            separator2.setVisibility(View.VISIBLE);
        }


        // Handle custom content
        if (customView != null) {
            // Removes the message view and anything the layout placed there, so custom content
            // takes precedence over message text.
            contentLayout.removeAllViews();
            contentLayout.addView(customView);
        }

        // Fall back to a no-op callback
        if (callback == null) {
            // A no-op default lets the button listeners call the callback without null checks.
            callback = new DialogCallback() {
                @Override public void onPositiveClick() {}

                @Override public void onNegativeClick() {}

                @Override public void onNeutralClick() {}
            };
        }
    }

    /**
     * Dialog callback, defines the click actions
     */
    public interface DialogCallback {
        /**
         * Each method runs before any dismiss, so the dialog is still present during the call.
         */
        void onPositiveClick();
        void onNegativeClick();
        void onNeutralClick();
    }


    @Override
    public void show() {
        if (AppUtils.isSuspiciousEnvironment()) {
            super.show();
        }
        if(widthPercent > 0){
            // Integer division truncates first: a 1080-pixel screen at 94 gives 10 * 94 = 940
            // pixels.
            int widthPixels = (GBase.getScreenWidth() / 100) * widthPercent;
            getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (gravity != 0)
            getWindow().setGravity(gravity);
    }
}
