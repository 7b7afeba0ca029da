/*
 * Shows a swipeable gallery of screenshots whose URLs arrive as one comma-separated intent extra,
 * with arrow buttons and a position counter. The pager shows the list in reverse, so page index
 * and the displayed number run in opposite directions. The counter text is count minus the page
 * index. onCreate splits the extra, gives the array to ScreenshotAdapter, positions the pager, and
 * wires the page listener and arrow clicks. updateArrowAlpha dims the arrows for the current page.
 */
package activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import adapters.ScreenshotAdapter;

import app.action.MainActivity;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.util.AppUtils;

import core.GBase;

import widget.my.MyTextView;

public class AppScreenshotsActivity extends MainActivity {

    public ScreenshotViews holder;
    public ScreenshotAdapter adapter;
    public String[] screenshots;

    public String screenshotsUrl;
    public int count;

    public int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int baseLayout = LayoutRes.activity_app_screenshots;

        if (!AppUtils.isSuspiciousEnvironment())
            AppUtils.scheduleRateReminder();

        //------------------ Inflating base layout
        setContentView(baseLayout);
        //-----------------

        holder = new ScreenshotViews();

        //------------------ Custom code
        currentIndex = AppUtils.getIntExtra("CURRENT_INDEX", 0);
        // The extra must be non-empty and end with one trailing comma, which the next step strips
        // before splitting. For example, "a,b,c," becomes three URLs and count 3.
        screenshotsUrl = AppUtils.getStringExtra("SCREENSHOTS_URL", "");
        // drop the trailing separator before splitting
        screenshotsUrl = screenshotsUrl.substring(0, screenshotsUrl.length() - 1);
        screenshots = screenshotsUrl.split(",");
        count = screenshots.length;

        holder.pager = findViewById(ViewIds.viewPager);
        adapter = new ScreenshotAdapter(GBase.getContext());
        adapter.screenshotUrls = screenshots;
        holder.pager.setAdapter(adapter);

        // pages are shown in reverse order
        holder.pager.setCurrentItem(count - currentIndex - 1);

        // With count 5 and currentIndex 1, the pager starts at page 3. Selecting page 3 shows 5 -
        // 3 = 2, so the counter reads "2/5", the same as the initial text set below.
        holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                holder.txtInfo.setText((count - position) + "/" + count);
                updateArrowAlpha(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        holder.imgLeft = findViewById(ViewIds.imgLeft);
        holder.imgRight = findViewById(ViewIds.imgRight);
        holder.txtInfo = findViewById(ViewIds.txtInfo);

        holder.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lower page index is a higher screenshot number in the reversed order, and the
                // right arrow works the other way.
                holder.pager.setCurrentItem(holder.pager.getCurrentItem() - 1);
            }
        });
        holder.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.pager.setCurrentItem(holder.pager.getCurrentItem() + 1);
            }
        });

        // The counter and arrows are set here directly because setCurrentItem ran before the page
        // listener was added.
        holder.txtInfo.setText((currentIndex + 1) + "/" + count);
        updateArrowAlpha(count - currentIndex - 1);

    }

    /**
     * Dims the arrow facing an end. At page 0 the left arrow gets 0.05, and at the last page the
     * right arrow gets 0.05. On any middle page both arrows are set to 0.3. On an end page only
     * that one arrow is changed.
     */
    public final void updateArrowAlpha(int position) {
        float alpha = 0.05f;
        ImageView target;
        if (position == 0) target = holder.imgLeft;
        else if (position == (count - 1)) target = holder.imgRight;
        else {
            alpha = 0.3f;
            holder.imgRight.setAlpha(0.3f);
            target = holder.imgLeft;
        }

        target.setAlpha(alpha);
    }


    /**
     * View references for the screenshot layout, built after setContentView so the ids resolve
     * within it.
     */
    public class ScreenshotViews {
        public ViewPager pager;
        public ImageView imgLeft, imgRight;
        public MyTextView txtInfo;

        public ScreenshotViews() {
            //get all content views by id
            pager = (ViewPager) findBaseView(ViewIds.viewPager);
            imgLeft = (ImageView) findBaseView(ViewIds.imgLeft);
            imgRight = (ImageView) findBaseView(ViewIds.imgRight);
            txtInfo = (MyTextView) findBaseView(ViewIds.txtInfo);
        }

    }

}
