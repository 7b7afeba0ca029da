package app.ui;

import android.content.Intent;

import core.GBase;

import service.SyncProductsDataService;

/**
 * Pack catalogue of the purchase screen: fetched now when none is kept yet (otherwise the
 * service's 8-hourly alarm keeps it fresh).
 */
public class InternetPackSelector {

    public void show() {
        if (!app.ui.data.JsonCache.file().exists()) {
            GBase.getAppContext().startService(new Intent(GBase.getAppContext(), SyncProductsDataService.class));
        }
    }
}
