package app.main;

import android.content.Intent;
import android.net.Uri;

import app.ui.PermissionRequester;

import core.GBase;

import java.io.File;

/**
 * Once storage access is granted, hands the downloaded APK to the system installer.
 */
public class ApkInstallCallback implements PermissionRequester.PermissionCallback {
    public final File apkFile;

    public ApkInstallCallback(File apkFile) {
        this.apkFile = apkFile;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GBase.currentActivity.startActivity(intent);
    }

    @Override
    public void onDenied() {
        PermissionDialogHelper.showPermissionMessage("برای نصب برنامه، دسترسی به حافظه و فایل\u200cها مورد نیاز است.");
    }
}
