package app.ui;

import android.view.View;

public class BackgroundResetTask implements Runnable {
    public final View view;

    /**
     * The listener argument is not kept. Only the view is needed to undo the highlight.
     */
    public BackgroundResetTask(RecyclerTouchListener listener, View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 0 is fully transparent and clears the highlight set on click.
        this.view.setBackgroundColor(0);
    }
}
