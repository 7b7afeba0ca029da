package app.util;

import android.app.Activity;
import android.os.Bundle;

import core.GBase;

/**
 * Base of the app's screens. On create and on resume it makes itself the screen in front in
 * GBase, so dialogs, toasts and started activities use it.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrent();
    }

    @Override
    public void onResume() {
        super.onResume();
        setCurrent();
    }

    private void setCurrent() {
        GBase.currentActivity = this;
        GBase.inflater = getLayoutInflater();
    }
}
