/*
 * Html.ImageGetter that turns an image source name into a drawable resource from the app's package
 * and sizes it as a square with the given side.
 */
package app.action;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.util.AppUtils;

import core.GBase;

public class SizedImageGetter implements Html.ImageGetter
{
    public final int size;

    public SizedImageGetter(HomeActivity activity, int size) {
        this.size = size;
    }

    @Override
    public Drawable getDrawable(String source)
    {
        // A name with no matching drawable gives id 0, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int id = GBase.getAppContext().getResources().getIdentifier(source, "drawable", AppUtils.getPackageInfo2().packageName);
        Drawable image = GBase.getAppContext().getResources().getDrawable(id);
        image.setBounds(0, 0, size, size);
        return image;
    }
}
