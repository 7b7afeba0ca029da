package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's layouts. Each field is the generated R value of the same name.
 */
public final class LayoutRes {
    public static final int activity_app_screenshots = R.layout.activity_app_screenshots;
    public static final int activity_app_view = R.layout.activity_app_view;
    public static final int activity_base = R.layout.activity_base;
    public static final int activity_base_main = R.layout.activity_base_main;
    public static final int activity_base_recyclerview = R.layout.activity_base_recyclerview;
    public static final int activity_base_scrollable = R.layout.activity_base_scrollable;
    public static final int activity_contact = R.layout.activity_contact;
    public static final int activity_rate_ro_app = R.layout.activity_rate_ro_app;
    public static final int activity_splash_base = R.layout.activity_splash_base;
    public static final int activity_web_page = R.layout.activity_web_page;
    public static final int widget_my_bottom_info = R.layout.widget_my_bottom_info;
    public static final int widget_my_check_box = R.layout.widget_my_check_box;
    public static final int widget_my_chip_group = R.layout.widget_my_chip_group;
    public static final int widget_my_dialog = R.layout.widget_my_dialog;
    public static final int widget_my_expandable_text = R.layout.widget_my_expandable_text;
    public static final int widget_my_recycler_view = R.layout.widget_my_recycler_view;
    public static final int widget_my_toast = R.layout.widget_my_toast;
    public static final int widget_my_toast_notification = R.layout.widget_my_toast_notification;
}
