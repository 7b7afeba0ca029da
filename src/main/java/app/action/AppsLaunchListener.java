/*
 * Opens the apps screen when clicked, starting it from GBase.currentActivity, which must already
 * be set. The constructor ignores its activity argument.
 */
package app.action;

import activity.AppsActivity;

import android.content.Intent;
import android.view.View;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class AppsLaunchListener implements View.OnClickListener {

    public AppsLaunchListener(HomeActivity activity) {

    }

    @Override
    public void onClick(View v) {
        List<String> modulNames = new ArrayList<>();
        modulNames.add("TITLE"+":is:"+"اپلیکیشن‌ها");
        Intent intent = new Intent(GBase.currentActivity , AppsActivity.class);
        for (int s = 0; s < modulNames.size(); s++) {
            // Splitting "TITLE:is:<title>" on ":is:" gives key TITLE with the title as its value.
            // Any text after a second marker is dropped.
            String[] ls = modulNames.get(s).split(":is:");
            intent.putExtra(ls[0] , ls[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
}
