/*
 * Composite view that inflates a layout holding a RecyclerView and a MyBottomInfo, gives the
 * recycler a vertical LinearLayoutManager, and exposes both as fields for callers to fill.
 */
package app.payment3;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.LayoutRes;
import app.resources.ViewIds;

import core.GBase;

import widget.my.MyBottomInfo;

public class RecyclerInfoView extends LinearLayout {
    public View inflatedView;
    public RecyclerView recyclerView;
    public MyBottomInfo bottomInfo;

    public RecyclerInfoView() {
        super(GBase.getContext());

        // In edit mode nothing is inflated and all three fields stay null.
        if (isInEditMode()) return;
        LayoutInflater inflater = GBase.inflater;

        inflatedView = inflater.inflate(LayoutRes.widget_my_recycler_view, this, true);
        recyclerView = (RecyclerView) inflatedView.findViewById(ViewIds.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(GBase.getContext()));

        bottomInfo = (MyBottomInfo) inflatedView.findViewById(ViewIds.bottomInfo);
    }
}
