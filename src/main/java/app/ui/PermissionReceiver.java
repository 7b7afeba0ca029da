/*
 * Receives the broadcast that carries a permission request's results and turns it into one
 * onGranted or onDenied call on the requester's callback. It then unregisters itself. The
 * permission is treated as granted only if the first result says so and a fresh check agrees.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionReceiver extends BroadcastReceiver {
    public final PermissionRequester requester;

    public PermissionReceiver(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored, and the receiver stays registered for the next
        // one.
        if (bundle != null) {
            int requestCode = bundle.getInt("requestCode");
            String[] permissions = intent.getStringArrayExtra("permissions");
            int[] grantResults = intent.getIntArrayExtra("grantResults");
            // The broadcast's result is confirmed with a live check of requester.permissionName
            // against the activity.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && requester.activity.checkSelfPermission(requester.permissionName) == PackageManager.PERMISSION_GRANTED) {
                requester.callback.onGranted();

            } else {
                requester.callback.onDenied();
            }
            // Unregistering after the first answer gives each request at most one callback.
            requester.activity.unregisterReceiver(requester.receiver);
        }
    }

}
