/*
 * When the "SYNC_ATTACHMENTS" expiry has lapsed, builds the attachments URL from the package name
 * and sends a request whose headers include a fresh random value. The response goes to an
 * AttachmentSyncCallback that holds this service. A new AttachmentDownloader is stored before each
 * request.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import core.GBase;

import app.util.AppUtils;

import app.ui.AttachmentDownloader;
import app.ui.ApiRequest;

import app.sync.AttachmentSyncCallback;

public class DownloadAttachmentsService extends Service
{
    /**
     * %s is replaced by the package name in onStartCommand.
     */
    public String attachmentsUrl = "https://backend.example/attach/read/?pt=app&pn=%s";
    public AttachmentDownloader attachmentLoader;

    //region Life Cycle
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.

        // Attachment
        if (AppUtils.isExpired("SYNC_ATTACHMENTS"))
        {
            attachmentLoader = new AttachmentDownloader();

            // The field is overwritten with the formatted URL. On a later run in the same
            // instance, the string has no %s left, so String.format ignores the argument and
            // returns it unchanged.
            attachmentsUrl = String.format(
                    attachmentsUrl,
                    AppUtils.getPackageInfo2().packageName
            );

            ApiRequest apiRequest = new ApiRequest("read_app_attachments");

            apiRequest.url = attachmentsUrl;
            apiRequest.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            apiRequest.addHeader("secret-key", "YOUR_SECRET_KEY");
            apiRequest.addHeader("api-version", "2");
            // A new 4-character random value is generated for each request.
            apiRequest.addHeader("secret-value", GBase.randomString(4));

            apiRequest.listener = new AttachmentSyncCallback(this);

            apiRequest.execute();
        }

        // Returned whether or not a request was sent.
        return START_STICKY;
    }
    //endregion
}
