package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's strings. Each field is the generated R value of the same name.
 */
public final class StringRes {
    public static final int about_app_description = R.string.about_app_description;
    public static final int aparat_id = R.string.aparat_id;
    public static final int app_name_persian = R.string.app_name_persian;
    public static final int app_site_url = R.string.app_site_url;
    public static final int configValues = R.string.configValues;
    public static final int instagram_id = R.string.instagram_id;
    public static final int mciv = R.string.mciv;
    public static final int mcsk = R.string.mcsk;
    public static final int same_social_pages_id = R.string.same_social_pages_id;
    public static final int telegram_id = R.string.telegram_id;
    public static final int twitter_id = R.string.twitter_id;
}
