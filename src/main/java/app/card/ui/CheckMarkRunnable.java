/*
 * Restarts the check mark's drawing from zero progress, with a step scaled to the view's width.
 */
package app.card.ui;

import android.content.res.Resources;

import com.telnono.lib.mpl.view.CheckMarkView;

public final class CheckMarkRunnable implements Runnable {
    public CheckMarkView checkMark;

    public CheckMarkRunnable(CheckMarkView checkMark) {
        this.checkMark = checkMark;
    }

    @Override
    public final void run() {
        this.checkMark.progress = 0;
        // step size depends on the view width in dp
        this.checkMark.step = 5f / (int) (checkMark.getWidth() / Resources.getSystem().getDisplayMetrics().density);
        this.checkMark.startDrawing();
    }
}
