package app.payment3;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources.LayoutRes;
import app.resources.ViewIds;

import core.GBase;

import widget.my.MyTextView;

/**
 * A bar at the bottom of the current screen with a message and an optional action text
 * (txtAction in rootView), removed again after duration milliseconds. Unlike a toast it takes
 * taps.
 */
public class ToastNotification {
    public String message = "";
    public int duration = 3000;

    public View rootView;
    public LinearLayout toastView;
    public MyTextView messageView;

    public ToastNotification() {
        rootView = GBase.inflater.inflate(LayoutRes.widget_my_toast_notification, null);
        toastView = (LinearLayout) rootView.findViewById(ViewIds.llContent);
        messageView = (MyTextView) rootView.findViewById(ViewIds.txtMessage);
    }

    public void show() {
        messageView.setText(message);
        Activity activity = GBase.currentActivity;
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(rootView);
            }
        }, duration);
    }
}
