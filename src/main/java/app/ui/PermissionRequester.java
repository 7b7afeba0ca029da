/*
 * Asks an activity for a single permission and reports the outcome through PermissionCallback. If
 * the permission is already held, or the API level is below 23, onGranted is called at once.
 * Otherwise it stores the activity, permission and callback, which PermissionReceiver reads later.
 * It then registers that receiver for "PERMISSION_RECEIVER" broadcasts and starts the system
 * request with request code 1.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionRequester 
{
    public Activity activity;
    public PermissionCallback callback;
    /**
     * Set only when a request actually goes to the system, and unregistered by PermissionReceiver
     * once the answer arrives.
     */
    public BroadcastReceiver receiver;
    public String permissionName;

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    /**
     * Fields are assigned before any callback, so one instance handles one request at a time.
     */
    public void requestPermission(Activity activity,String permissionName,PermissionCallback pc) {
        this.callback = pc;
        this.activity = activity;
        this.permissionName = permissionName;
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
                pc.onGranted();
            } else {
                receiver = new PermissionReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("PERMISSION_RECEIVER");
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33, registering a receiver requires an export flag. Not exported
                    // means only broadcasts from within the app reach it.
                    this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    this.activity.registerReceiver(receiver, filter);
                }
                // The answer is expected back as a "PERMISSION_RECEIVER" broadcast, not as a
                // return value here.
                ActivityCompat.requestPermissions(this.activity, new String[]{permissionName},1);
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            pc.onGranted();
        }

    }

}
