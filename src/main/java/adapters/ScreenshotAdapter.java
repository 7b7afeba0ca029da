package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Full-size screenshots, one page per URL.
 */
public class ScreenshotAdapter extends PagerAdapter {

    public Context context;
    public String[] screenshotUrls;

    public ScreenshotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return screenshotUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(screenshotUrls[position]).placeholder(R.drawable.ic_gray_56dp_sand_clock).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
