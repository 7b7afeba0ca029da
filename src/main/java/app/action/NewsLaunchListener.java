/*
 * Opens the news screen when clicked, starting it from GBase.currentActivity. The "key:is:value"
 * list is empty, so the loop never runs and the intent carries no extras.
 */
package app.action;

import activity.NewsActivity;

import android.content.Intent;
import android.view.View;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class NewsLaunchListener implements View.OnClickListener {

    public NewsLaunchListener(HomeActivity activity) {
        super();
    }

    @Override
    public void onClick(View v) {
        List<String> modulNames = new ArrayList<>();

        Intent intent = new Intent(GBase.currentActivity , NewsActivity.class);
        for (int s = 0; s < modulNames.size(); s++) {
            String[] ls = modulNames.get(s).split(":is:");
            intent.putExtra(ls[0] , ls[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
}
