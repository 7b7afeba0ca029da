package app.payment3;

import android.view.View;
import android.view.ViewTreeObserver;

import widget.my.MyChipGroup;

/**
 * Shows each arrow of a chip group only while more chips lie beyond that edge of its scroll view.
 */
public class ChipScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MyChipGroup chipGroup;

    public ChipScrollListener(MyChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public void onScrollChanged() {
        int scrollX = chipGroup.scrollView.getScrollX();
        int visibleWidth = chipGroup.scrollView.getWidth();
        int contentWidth = chipGroup.chipsContainer.getWidth();
        chipGroup.arrowLeft.setVisibility(scrollX > 0 ? View.VISIBLE : View.INVISIBLE);
        chipGroup.arrowRight.setVisibility(scrollX + visibleWidth < contentWidth ? View.VISIBLE : View.INVISIBLE);
    }
}
