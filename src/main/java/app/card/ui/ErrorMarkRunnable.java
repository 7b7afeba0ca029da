/*
 * Restarts the error mark's drawing from zero progress, with a step scaled to the view's width.
 */
package app.card.ui;

import android.content.res.Resources;

import com.telnono.lib.mpl.view.ErrorMarkView;

public final class ErrorMarkRunnable implements Runnable {
    public ErrorMarkView errorMark;

    public ErrorMarkRunnable(ErrorMarkView errorMark) {
        this.errorMark = errorMark;
    }

    @Override
    public final void run() {
        this.errorMark.progress = 0;
        // step size depends on the view width in dp
        this.errorMark.step = 5f / (int) (errorMark.getWidth() / Resources.getSystem().getDisplayMetrics().density);
        this.errorMark.startDrawing();
    }
}
