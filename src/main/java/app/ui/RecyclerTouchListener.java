/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * built in the constructor reports long presses directly. onInterceptTouchEvent feeds events to
 * the detector and treats a completed single tap as a click, optionally flashing the item's
 * background and clearing it 300 ms later through BackgroundResetTask.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import core.GBase;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public ItemClickListener listener;
    public boolean highlightOnClick;
    public GestureDetector gestureDetector;

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerTouchListener(final RecyclerView recyclerView, boolean highlightOnClick, ItemClickListener listener) {
        this.listener = listener;
        this.highlightOnClick = highlightOnClick;
        this.gestureDetector = new GestureDetector(GBase.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override // android.view.GestureDetector.SimpleOnGestureListener
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the up event of
                // a single tap, and onInterceptTouchEvent treats exactly that as a click.
                return true;
            }

            @Override // android.view.GestureDetector.SimpleOnGestureListener
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerTouchListener.this.listener != null) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(child);
                    // The device vibrates for 20 ms after the long-click callback runs.
                    RecyclerTouchListener.this.listener.onItemLongClick(child, childAdapterPosition);
                    ((Vibrator) GBase.appContext.getSystemService("vibrator")).vibrate(20L);
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Events reach the detector only while they are over a child and a listener is set,
        // because the detector call comes last in this condition.
        if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            int childAdapterPosition = rv.getChildAdapterPosition(child);

            this.listener.onItemClick(child, childAdapterPosition);
            if (this.highlightOnClick) {
                child.setBackgroundColor(Color.parseColor("#e9e9e9"));
                // The highlight replaces the child's background, and the delayed task then sets it
                // to transparent, not back to any earlier background.
                new Handler().postDelayed(new BackgroundResetTask(this, child), 300L);
            }
            // Returning true intercepts the gesture, so the RecyclerView does not handle that
            // event itself.
            return true;
        }
        return false;
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
