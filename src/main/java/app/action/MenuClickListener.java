/*
 * Handles overflow-menu button clicks. Its onClick does nothing, and the constructor does not keep
 * the activity it receives.
 */
package app.action;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {

    public MenuClickListener(MainActivity mainActivity) {

    }

    @Override
    public void onClick(View view) {
    }
}
