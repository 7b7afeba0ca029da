package com.telnono.lib.mpl.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out the bank logo strip of the card-to-card dialog in one horizontal row.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
