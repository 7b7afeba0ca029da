package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's drawables. Each field is the generated R value of the same name.
 */
public final class DrawableRes {
    public static final int dr_box_danger = R.drawable.dr_box_danger;
    public static final int dr_box_dark = R.drawable.dr_box_dark;
    public static final int dr_box_warning = R.drawable.dr_box_warning;
    public static final int dr_box_white = R.drawable.dr_box_white;
    public static final int dr_budget_light_1 = R.drawable.dr_budget_light_1;
    public static final int dr_budget_light_1_top_rounded = R.drawable.dr_budget_light_1_top_rounded;
    public static final int dr_budget_light_2 = R.drawable.dr_budget_light_2;
    public static final int dr_my_botton_group_normal = R.drawable.dr_my_botton_group_normal;
    public static final int dr_my_botton_group_selected_left = R.drawable.dr_my_botton_group_selected_left;
    public static final int dr_my_botton_group_selected_middle = R.drawable.dr_my_botton_group_selected_middle;
    public static final int dr_my_botton_group_selected_right = R.drawable.dr_my_botton_group_selected_right;
    public static final int ic_gray_56dp_arrow_bottom = R.drawable.ic_gray_56dp_arrow_bottom;
    public static final int ic_gray_56dp_arrow_top = R.drawable.ic_gray_56dp_arrow_top;
    public static final int ic_gray_56dp_checkbox_checked = R.drawable.ic_gray_56dp_checkbox_checked;
    public static final int ic_gray_56dp_checkbox_unchecked = R.drawable.ic_gray_56dp_checkbox_unchecked;
    public static final int ic_gray_56dp_error = R.drawable.ic_gray_56dp_error;
    public static final int ic_gray_56dp_help = R.drawable.ic_gray_56dp_help;
    public static final int ic_gray_56dp_info = R.drawable.ic_gray_56dp_info;
    public static final int ic_gray_56dp_no_internet = R.drawable.ic_gray_56dp_no_internet;
    public static final int ic_gray_56dp_sand_clock = R.drawable.ic_gray_56dp_sand_clock;
    public static final int ic_gray_56dp_social_aparat = R.drawable.ic_gray_56dp_social_aparat;
    public static final int ic_gray_56dp_social_instagram = R.drawable.ic_gray_56dp_social_instagram;
    public static final int ic_gray_56dp_social_telegram = R.drawable.ic_gray_56dp_social_telegram;
    public static final int ic_gray_56dp_social_twitter = R.drawable.ic_gray_56dp_social_twitter;
    public static final int ic_gray_56dp_star = R.drawable.ic_gray_56dp_star;
    public static final int ic_mc_56dp_bazaar = R.drawable.ic_mc_56dp_bazaar;
    public static final int ic_mc_56dp_dk = R.drawable.ic_mc_56dp_dk;
    public static final int ic_mc_56dp_download = R.drawable.ic_mc_56dp_download;
    public static final int ic_mc_56dp_myket = R.drawable.ic_mc_56dp_myket;
    public static final int ic_mc_56dp_play_store = R.drawable.ic_mc_56dp_play_store;
    public static final int ic_mc_56dp_star = R.drawable.ic_mc_56dp_star;
    public static final int ic_white_56dp_help = R.drawable.ic_white_56dp_help;
    public static final int ic_white_56dp_info2 = R.drawable.ic_white_56dp_info2;
    public static final int ic_white_56dp_news = R.drawable.ic_white_56dp_news;
    public static final int ic_white_56dp_refresh = R.drawable.ic_white_56dp_refresh;
    public static final int material_rangebar_rotate = R.drawable.material_rangebar_rotate;
}
