package app.main;

import android.view.View;

import core.GBase;

/**
 * Shop offer row of the exit sheet: opens the shop's page of the category slug.
 */
public class ExitLinkClickListener implements View.OnClickListener {
    public final String slug;

    public ExitLinkClickListener(String slug, String title) {
        this.slug = slug;
    }

    @Override
    public void onClick(View view) {
        GBase.openUrl("https://shop.example/search/category-" + slug + "/");
    }
}
