package app.payment3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import app.resources.DimenIds;

import core.GBase;

import widget.my.MyTextView;

/**
 * Sheet at the bottom of the screen: title, message, banner, custom views and up to two buttons.
 * Its views exist as soon as it is constructed, so callers fill them before show(). A button runs
 * the callback (read at click time) and then closes the sheet; cancelling it (back key or a tap
 * outside) runs closeListener.
 */
public class InfoSheet extends Dialog {

    /**
     * Button actions: onPositive for the positive (or single) button, onNegative for the other.
     */
    public interface DialogCallback {
        void onPositive();
        void onNegative();
    }

    public DialogCallback callback;
    public DialogInterface.OnCancelListener closeListener;

    public LinearLayout rootLayout;
    public MyTextView titleView;
    public MyTextView messageView;
    public ImageView bannerView;
    public LinearLayout contentLayout;
    public LinearLayout buttonsLayout;
    public MyTextView positiveButton;
    public MyTextView negativeButton;
    // Where the window sits on the screen.
    public int gravity = Gravity.BOTTOM;

    public InfoSheet() {
        super(GBase.currentActivity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);

        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(pad, pad, pad, pad);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(10 * density);
        rootLayout.setBackground(box);

        titleView = newText("#333333", DimenIds._12ssp);
        titleView.setTextStyle(Typeface.BOLD);
        rootLayout.addView(titleView, matchWrap());

        messageView = newText("#555555", DimenIds._11ssp);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        rootLayout.addView(messageView, matchWrap());

        bannerView = new ImageView(getContext());
        bannerView.setAdjustViewBounds(true);
        bannerView.setVisibility(View.GONE);
        rootLayout.addView(bannerView, matchWrap());

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout, matchWrap());

        buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setPadding(0, pad / 2, 0, 0);
        rootLayout.addView(buttonsLayout, matchWrap());
        // Left to right: negative, positive.
        negativeButton = newButton("#777777", false);
        positiveButton = newButton("#1E88E5", true);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onNegative();
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onPositive();
                dismiss();
            }
        });

        setContentView(rootLayout);
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private MyTextView newText(String color, int sizeRes) {
        MyTextView textView = new MyTextView(getContext());
        textView.setTextColor(color);
        textView.setTextSizeFromDimen(sizeRes);
        textView.setGravity(Gravity.RIGHT);
        textView.setVisibility(View.GONE);
        return textView;
    }

    private MyTextView newButton(String color, boolean bold) {
        MyTextView button = newText(color, DimenIds._11ssp);
        button.setGravity(Gravity.CENTER);
        if (bold)
            button.setTextStyle(Typeface.BOLD);
        int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a line under the message text.
     */
    public void addLine(String line) {
        CharSequence current = messageView.getText();
        setMessageText(current.length() == 0 ? line : current + "\n" + line);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds view under the message; earlier custom views stay.
     */
    public void addCustomView(View view) {
        contentLayout.addView(view, matchWrap());
    }

    /**
     * Makes view the only custom content.
     */
    public void setContent(View view) {
        contentLayout.removeAllViews();
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        addCustomView(view);
    }

    /**
     * Loads the image at url into the banner; a tap on it runs listener (null for none).
     */
    public void setBanner(String url, View.OnClickListener listener) {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setOnClickListener(listener);
        Picasso.get().load(url).into(bannerView);
    }

    @Override
    public void show() {
        setOnCancelListener(closeListener);
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
