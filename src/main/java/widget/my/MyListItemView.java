package widget.my;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import core.GBase;

import widget.external.rounded_imageview.RoundedImageView;

/**
 * List row: an image on the right, beside it title, subtitle, description and a rate line, a
 * value on the left, and an optional line under the row. Every part starts hidden; a setter (or a
 * caller making a view VISIBLE) shows it. Sizes are dimen resource ids.
 */
public class MyListItemView extends LinearLayout {
    public LinearLayout row;
    public RoundedImageView imageView;
    public LinearLayout textsLayout;
    public MyTextView titleView;
    public MyTextView subtitleView;
    public MyTextView descriptionView;
    public LinearLayout rateLayout;
    public ImageView rateIconView;
    public MyTextView rateView;
    public MyTextView valueView;
    public View lineView;

    public MyListItemView() {
        this(GBase.getContext());
    }

    public MyListItemView(Context context) {
        super(context);
        init();
    }

    public MyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        Context context = getContext();

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Left to right: value, texts, image.
        valueView = newText(context, Gravity.LEFT);
        row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textsLayout = new LinearLayout(context);
        textsLayout.setOrientation(VERTICAL);
        row.addView(textsLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        titleView = newText(context, Gravity.RIGHT);
        textsLayout.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleView = newText(context, Gravity.RIGHT);
        textsLayout.addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descriptionView = newText(context, Gravity.RIGHT);
        textsLayout.addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rateLayout = new LinearLayout(context);
        rateLayout.setOrientation(HORIZONTAL);
        rateLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rateLayout.setVisibility(GONE);
        textsLayout.addView(rateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rateView = newText(context, Gravity.RIGHT);
        rateLayout.addView(rateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rateIconView = new ImageView(context);
        rateIconView.setVisibility(GONE);
        rateLayout.addView(rateIconView, new LayoutParams(GBase.dpToPx(12), GBase.dpToPx(12)));

        imageView = new RoundedImageView(context);
        imageView.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(GBase.dpToPx(48), GBase.dpToPx(48));
        imageParams.leftMargin = GBase.dpToPx(8);
        row.addView(imageView, imageParams);

        lineView = new View(context);
        lineView.setVisibility(GONE);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, GBase.dpToPx(1))));
    }

    private MyTextView newText(Context context, int gravity) {
        MyTextView textView = new MyTextView(context);
        textView.setGravity(gravity);
        textView.setTextColor("#555555");
        textView.setVisibility(GONE);
        return textView;
    }

    private int px(int dimenRes) {
        return dimenRes == 0 ? 0 : getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Margins of the row inside the item, as dimen ids; 0 means none.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) row.getLayoutParams();
        lp.setMargins(px(left), px(top), px(right), px(bottom));
        row.setLayoutParams(lp);
    }

    /**
     * Padding of the whole item, as dimen ids; 0 means none.
     */
    public void setItemPadding(int left, int top, int right, int bottom) {
        setPadding(px(left), px(top), px(right), px(bottom));
    }

    /**
     * Hides every part and clears its text and image.
     */
    public void reset() {
        for (MyTextView textView : new MyTextView[]{titleView, subtitleView, descriptionView, rateView, valueView}) {
            textView.setText("");
            textView.setVisibility(GONE);
        }
        imageView.setImageDrawable(null);
        imageView.setVisibility(GONE);
        rateIconView.setImageDrawable(null);
        rateIconView.setVisibility(GONE);
        rateLayout.setVisibility(GONE);
        lineView.setVisibility(GONE);
    }

    /**
     * The parts are shown as they are set, so building only lays the row out again.
     */
    public void build() {
        rateLayout.setVisibility(rateView.getVisibility() == VISIBLE || rateIconView.getVisibility() == VISIBLE ? VISIBLE : GONE);
        requestLayout();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setShortDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(VISIBLE);
    }

    public void setRate(String rate) {
        rateView.setText(rate);
        rateView.setVisibility(VISIBLE);
        rateLayout.setVisibility(VISIBLE);
    }

    public void setRateIcon(int drawableRes) {
        rateIconView.setImageResource(drawableRes);
        rateIconView.setVisibility(VISIBLE);
        rateLayout.setVisibility(VISIBLE);
    }

    public void setRateIconSize(int dimenRes) {
        LayoutParams lp = (LayoutParams) rateIconView.getLayoutParams();
        lp.width = lp.height = px(dimenRes);
        rateIconView.setLayoutParams(lp);
    }

    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Loads the image from url.
     */
    public void setIconUrl(String url) {
        imageView.setVisibility(VISIBLE);
        Picasso.get().load(url).into(imageView);
    }

    public void setImageSize(int dimenRes) {
        LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = lp.height = px(dimenRes);
        imageView.setLayoutParams(lp);
    }

    public void setLineColor(String color) {
        lineView.setBackgroundColor(Color.parseColor(color));
        lineView.setVisibility(VISIBLE);
    }
}
