/*
 * Collects a target activity, string extras and launch options, then starts that activity from
 * GBase.currentActivity in start(). A result is requested only when the request code differs from
 * the default.
 */
package app.ui;

import android.content.Intent;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class IntentBuilder {
    public Intent intent;
    public List<String> extras;
    public boolean sameTask;
    public int requestCode;
    public Class<?> targetClass;

    public IntentBuilder(Class<?> targetClass) {
        this.targetClass = targetClass;
        this.extras = new ArrayList<>();
        this.sameTask = true;
        this.requestCode = 123456789;
    }

    public IntentBuilder putStringExtra(String key, String value) {
        this.extras.add(key + ":is:" + value);
        return this;
    }

    public IntentBuilder putBooleanExtra(String key, boolean value) {
        // Booleans are stored as the text "true" or "false", so the receiving activity gets them
        // as string extras.
        this.extras.add(key + ":is:" + value);
        return this;
    }

    public void start() {
        this.intent = new Intent(GBase.currentActivity, this.targetClass);
        // When sameTask is false, only the transition animation is suppressed.
        if (!sameTask) {
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        for (int i = 0; i < this.extras.size(); i++) {
            // The -1 limit keeps an empty value, so "id:is:" yields "id" and "". A value that
            // itself contains ":is:" keeps only the part before that marker.
            String[] spl = this.extras.get(i).split(":is:", -1);
            this.intent.putExtra(spl[0], spl[1]);
        }
        // 123456789 means no result is requested
        if (this.requestCode != 123456789) {
            GBase.currentActivity.startActivityForResult(this.intent, this.requestCode);
        } else {
            GBase.currentActivity.startActivity(this.intent);
        }

    }
}
