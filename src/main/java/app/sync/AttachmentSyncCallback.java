/*
 * Handles the attachment list returned by a sync request for DownloadAttachmentsService. It maps
 * the "attachs" array to Attach objects with Gson. It asks the service's attachmentLoader to
 * download each attachment that is allowed for this app's package, whose code version equals the
 * locally synced one and whose file version is newer than the stored one.
 */
package app.sync;

import app.ui.ApiRequest;

import app.util.AppUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.Attach;

import org.json.JSONObject;

import service.DownloadAttachmentsService;

public class AttachmentSyncCallback extends ApiRequest.ApiRequestCallback {
    public final DownloadAttachmentsService service;

    public AttachmentSyncCallback(DownloadAttachmentsService serv) {
        this.service = serv;
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        AppUtils.setExpiry("SYNC_ATTACHMENTS", 12 * 60 * 60);
        try {
            if (response.getString("status").equals("success")) {
                Gson mapper = new Gson();
                List<Attach> attachments = mapper.fromJson(response.getJSONArray("attachs").toString(), new TypeToken<List<Attach>>(){}.getType());
                for(Attach a : attachments) {
                    a.getFileName();
                    String allowedPackages = null;
                    try {
                        // Missing custom fields throw NullPointerException here, which leaves the
                        // attachment unrestricted.
                        allowedPackages = (String) a.getCustomFields().get("packagesCanDownload");
                    } catch (NullPointerException e) {}
                    // Null or "all" allows every package; otherwise the package name is searched
                    // as a substring, so "x.app,y.app" allows y.app.
                    if(allowedPackages != null
                            && !allowedPackages.equals("all") && !allowedPackages.contains(AppUtils.getPackageInfo2().packageName)) {
                        continue;
                    }

                    String keyName = a.getKeyName();
                    long remoteVersion = a.getFileVersion();
                    long currentVersion = AppUtils.getLongPref(keyName + "_FILE_VERSION", 0);
                    int codeVersion = a.getCodeVersion();
                    int codeVersionSynced = AppUtils.getIntPref(keyName + "_CODE_VERSION", 0);
                    // With synced code version 3, an attachment at code 3 and file version 7 over
                    // a stored 5 is downloaded; one at code 4 is skipped.
                    if(codeVersionSynced == codeVersion && remoteVersion > currentVersion) {
                        service.attachmentLoader.download(a, true);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
