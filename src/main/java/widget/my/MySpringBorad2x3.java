package widget.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Home board of six tiles in three rows of two. In each row the earlier tile stands on the right,
 * so firstItem is the top right tile and sixthItem the bottom left one.
 */
public class MySpringBorad2x3 extends LinearLayout {

    /**
     * A tile: an icon over a title. The title stays hidden until a caller shows it.
     */
    public static class Tile extends LinearLayout {
        public ImageView iconView;
        public MyTextView titleView;

        public Tile(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setClickable(true);
            int pad = (int) (10 * density);
            setPadding(pad, pad, pad, pad);
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(8 * density);
            setBackground(box);

            iconView = new ImageView(context);
            int iconSize = (int) (72 * density);
            addView(iconView, new LayoutParams(iconSize, iconSize));

            titleView = new MyTextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor("#555555");
            titleView.setVisibility(GONE);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setIcon(int drawableRes) {
            iconView.setImageResource(drawableRes);
        }
    }

    public Tile firstItem, secondItem, thirdItem, fourthItem, fifthItem, sixthItem;

    public MySpringBorad2x3(Context context) {
        super(context);
        init();
    }

    public MySpringBorad2x3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        Tile[] tiles = new Tile[6];
        for (int r = 0; r < 3; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int c = 1; c >= 0; c--) {
                Tile tile = new Tile(getContext());
                tiles[r * 2 + c] = tile;
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                int margin = (int) (6 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                row.addView(tile, lp);
            }
        }
        firstItem = tiles[0];
        secondItem = tiles[1];
        thirdItem = tiles[2];
        fourthItem = tiles[3];
        fifthItem = tiles[4];
        sixthItem = tiles[5];
    }
}
