package app.payment3;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;

import core.GBase;

import widget.my.MyTextView;

/**
 * Long toasts in the app's box style (layout widget_my_toast) at the top of the screen: a dark box
 * for a plain message, white for information, orange for a warning, red for an error.
 */
public class ToastHelper {

    public static void showMessage(String message) {
        show(message, DrawableRes.dr_box_dark, "#f9f9f9");
    }

    public static void showInfo(String message) {
        show(message, DrawableRes.dr_box_white, "#636363");
    }

    public static void showWarning(String message) {
        show(message, DrawableRes.dr_box_warning, "#f9f9f9");
    }

    public static void showError(String message) {
        show(message, DrawableRes.dr_box_danger, "#f9f9f9");
    }

    public static Toast show(String message, int boxRes, String textColor) {
        View layout = GBase.inflater.inflate(LayoutRes.widget_my_toast, null);
        LinearLayout contentLayout = (LinearLayout) layout.findViewById(ViewIds.llContent);
        MyTextView titleView = (MyTextView) layout.findViewById(ViewIds.txtTitle);
        titleView.setText(message);
        titleView.setTextColor(textColor);
        contentLayout.setBackgroundResource(boxRes);

        Toast toast = new Toast(GBase.getAppContext());
        int yOffset = GBase.getAppContext().getResources().getDimensionPixelSize(DimenIds._60sdp);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, yOffset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        return toast;
    }
}
