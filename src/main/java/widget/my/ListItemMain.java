/*
 * Inflates a list row layout into this LinearLayout and binds its title text and a circular
 * product image. The image is sized as a square at a fixed fraction of the screen width, and the
 * two setters then only swap the image resource and the title text.
 */
package widget.my;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import widget.external.rounded_imageview.RoundedImageView;

public class ListItemMain extends LinearLayout {
    public View root;
    public MyTextView titleView;
    public RoundedImageView productImage;
    public LinearLayout.LayoutParams imageParams;

    public ListItemMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {

            // The image takes a quarter of the screen width after removing 36dp: if the screen is
            // 1080px wide and dpToPx(36) gives 108px, each side is (1080 - 108) / 4 = 243px.
            int imgWidth = (GBase.getScreenWidth() - GBase.dpToPx(36)) / 4;

            root = GBase.inflater.inflate(R.layout.list_item_main, this, true);
            titleView = (MyTextView) root.findViewById(R.id.txtTitle);

            productImage = (RoundedImageView) root.findViewById(R.id.imgProduct);
            imageParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            productImage.setLayoutParams(imageParams);
            productImage.setOval(true);
            productImage.setBorderColor(Color.parseColor("#cccccc"));
            productImage.setBorderWidthDP(3f);
            productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
    }


    public void setProductImage(int resourceId){
        productImage.setImageResource(resourceId);
    }


    public void setTitle(String title){
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        titleView.setText(""+title);
    }

}
