package app.ui;

import android.graphics.Color;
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
        // Fully transparent, which clears the highlight set on click.
        this.view.setBackgroundColor(Color.TRANSPARENT);
    }
}
