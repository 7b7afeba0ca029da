/*
 * A segmented control. Callers add icon or text items, then build wraps each one in an equally
 * weighted, clickable LinearLayout tagged with its add index and inserts it at position 0, so the
 * first item added ends up rightmost. A click, or a direct selectItem call, resets every item to
 * its normal look, gives the chosen one the selected color, icon and edge background, stores its
 * tag and notifies the listener. Calls must follow the order constructor, add items, build, then
 * selectItem, and listener must be set before any selection because selectItem calls it
 * unconditionally.
 */
package widget.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.StyleableRes;

import core.GBase;

import java.util.ArrayList;

public class MyButtonGroup extends LinearLayout {

    //Attributes
    public String fontFamily;
    /**
     * The color fields hold hex strings; init replaces null ones with defaults and parses them
     * into the ...Value fields that styling actually uses.
     */
    public String normalTextColorHex;
    public String selectedTextColorHex;
    public String separatorsColor;
    public int textSizeRes = DimenIds._12ssp;
    public boolean showSeparators = true;
    /**
     * Field initializers run after the super constructor and before the constructor body, so
     * getResources() is available here; build falls back to _32sdp only if this ends up 0.
     */
    public int iconWidth = getResources().getDimensionPixelSize(DimenIds._24sdp);
    public float normalAlpha = 1f;
    public float selectedAlpha = 1f;
    public boolean showSelectedBackground = true;


    public LinearLayout container;
    /**
     * Holds the added views in add order, so an index here equals the tag that build gives that
     * item's wrapper.
     */
    public ArrayList<View> items;
    /**
     * separators.get(k) is the divider between tags k and k + 1, which showItem relies on.
     */
    public ArrayList<View> separators;
    /**
     * itemIcons gets one entry per icon item, but selectedIcons gets entries only for positive
     * selected resources, so the two lists can differ in length.
     */
    public ArrayList<Integer> itemIcons;
    public ArrayList<Integer> selectedIcons;
    /**
     * Each wrapper's share of the row, 1/itemCount: with 4 items each gets 0.25.
     */
    public float weight = 0f;
    public int normalTextColorValue;
    public int selectedTextColorValue;
    public int selectedTag;
    public OnTagSelectedListener listener;

    /**
     * Declared final, so a subclass cannot override this method that both constructors call. In
     * the layout editor it returns early and the item lists stay null.
     */
    public final void init() {

        if (!isInEditMode()) {
            container = this;
            this.setOrientation(HORIZONTAL);
            container.setBackgroundResource(DrawableRes.dr_my_botton_group_normal);
            container.setGravity(Gravity.CENTER);
            container.setPadding(0, GBase.dpToPx(1), 0, GBase.dpToPx(1));

            items = new ArrayList<>();
            itemIcons = new ArrayList<>();
            selectedIcons = new ArrayList<>();
            separators = new ArrayList<>();

            if (fontFamily == null) {
                fontFamily = "iransans_normal";
            }

            if (normalTextColorHex == null) {
                normalTextColorHex = "#666666";
            }

            if (selectedTextColorHex == null) {
                selectedTextColorHex = "#1D7FE0";
            }

            if (separatorsColor == null) {
                separatorsColor = "#b5b5b5";
            }


            // Color.parseColor throws IllegalArgumentException on an unparseable attribute string,
            // which makes the constructor fail.
            if (normalTextColorHex != null) {
                normalTextColorValue = Color.parseColor(normalTextColorHex);
            }
            if (selectedTextColorHex != null) {
                selectedTextColorValue = Color.parseColor(selectedTextColorHex);
            }
        }
    }

    public MyButtonGroup(Context context) {
        super((context));
        init();
    }

    public MyButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyButtonGroup, 0, 0);
        fontFamily = a.getString(StyleableRes.MyButtonGroup_bgp_fontFamily);
        normalTextColorHex = a.getString(StyleableRes.MyButtonGroup_bgp_textColor);
        selectedTextColorHex = a.getString(StyleableRes.MyButtonGroup_bgp_selectedTextColor);
        textSizeRes = a.getResourceId(StyleableRes.MyButtonGroup_bgp_textSize, textSizeRes);
        showSeparators = a.getBoolean(StyleableRes.MyButtonGroup_bgp_showSeparators, true);
        separatorsColor = a.getString(StyleableRes.MyButtonGroup_bgp_separatorsColor);
        showSelectedBackground = a.getBoolean(StyleableRes.MyButtonGroup_bgp_showSelectedBackground, true);
        a.recycle();

        init();
    }

    /**
     * The resource IDs are stored alongside the view so selectItem can restore the normal icon; a
     * selectedItemIconResource of 0 or less adds no selected icon.
     */
    public MyButtonGroup addIconItem(int itemIconResource, int selectedItemIconResource) {
        ImageView icon = new ImageView(GBase.getContext());
        icon.setImageResource(itemIconResource);
        items.add(icon);
        itemIcons.add(itemIconResource);
        if (selectedItemIconResource > 0) {
            selectedIcons.add(selectedItemIconResource);
        }
        return this;
    }

    /**
     * Text items get their color, size, gravity and font only in build, not here.
     */
    public MyButtonGroup addTextItem(String text) {
        MyTextView textView = new MyTextView(GBase.getContext());
        textView.setText(text);
        items.add(textView);
        return this;
    }

    /**
     * Must run once after all items are added. With no items, weight becomes 1f / 0, which is
     * Infinity, but the loop adds nothing.
     */
    public MyButtonGroup build() {
        int itemCount = items.size();
        int tagId = 0;

        weight = 1f / itemCount;

        for (final View obj : items) {


            LinearLayout itemLayout = new LinearLayout(GBase.getContext());
            LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);

            if (obj instanceof MyTextView) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                MyTextView tx = (MyTextView) obj;
                tx.setTextColor(normalTextColorValue);
                tx.setTextSizeFromDimen(textSizeRes);
                tx.setGravity(Gravity.CENTER);
                tx.setLayoutParams(p);
                tx.setFontFamily(fontFamily);
            } else if (obj instanceof ImageView) {

                if (iconWidth == 0) {
                    iconWidth = GBase.getContext().getResources().getDimensionPixelSize(DimenIds._32sdp);
                }

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(iconWidth, LayoutParams.MATCH_PARENT);
                ImageView img = (ImageView) obj;
                img.setAlpha(normalAlpha);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setLayoutParams(p);
            }

            // Inserting at 0 reverses the visual order: adding A, B, C gives the children C,
            // separator, B, separator, A, so A (tag 0) is rightmost.
            container.addView(itemLayout, 0);
            itemLayout.setLayoutParams(itemLayoutParams);
            itemLayout.setGravity(Gravity.CENTER);
            itemLayout.addView(obj);
            // The tag is the boxed Integer add index; selectItem and showItem match on it with
            // equals and findViewWithTag.
            itemLayout.setTag(tagId);
            itemLayout.setClickable(true);

            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = Integer.parseInt(view.getTag() + "");
                    selectItem(id);
                }
            });

            if (showSeparators) {
                // A separator follows every item except the last. Because it is also inserted at
                // 0, it lands left of the item just added, between tags k and k + 1.
                if (tagId < itemCount - 1) {
                    //If it is not last item, paint a separator
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(GBase.dpToPx(1), LayoutParams.MATCH_PARENT);
                    ImageView s = new ImageView(GBase.getContext());
                    container.addView(s, 0);
                    separators.add(s);
                    s.setBackgroundColor(Color.parseColor(separatorsColor));
                    s.setLayoutParams(p);
                }
            }

            tagId++;
        }
        return this;
    }

    /**
     * index is the add order; the item there must be a text item, or the cast throws
     * ClassCastException.
     */
    public MyButtonGroup setItemText(int index, String text) {
        MyTextView tx = (MyTextView) items.get(index);
        tx.setText("" + text);
        return this;
    }

    /**
     * A tag that matches no item leaves every item in its normal style and still stores the tag
     * and notifies the listener.
     */
    public MyButtonGroup selectItem(int tag) {

        int visibleIndex = 0;
        ArrayList<View> visibleList = new ArrayList<>();
        int itemCount = items.size();
        int tagId = 0;
        int childCount = container.getChildCount();
        // Children are walked left to right, which is from the highest tag down. tagId counts only
        // item layouts, so itemCount - tagId - 1 recovers the item's add index: with 3 items, the
        // leftmost item gets itemIcons[2].
        for (int i = 0; i < childCount; i++) {
            View at = container.getChildAt(i);

            // Separators are plain ImageViews, so this test skips them and tagId counts only item
            // wrappers.
            if (at instanceof LinearLayout) {
                if (at.getVisibility() == View.VISIBLE) {

                    // Prepending reverses the left-to-right walk, so visibleList runs from the
                    // lowest tag upward, starting at the right edge.
                    visibleList.add(0, at);
                }

                LinearLayout item = (LinearLayout) at;
                View m = item.getChildAt(0);
                boolean isIcon = m instanceof ImageView;

                if (isIcon) {
                    ImageView im = (ImageView) m;
                    im.setAlpha(normalAlpha);
                    if (itemIcons.size() > 0) {
                        im.setImageResource(itemIcons.get(itemCount - tagId - 1));
                    }
                } else if (m instanceof MyTextView) {
                    MyTextView l = (MyTextView) m;
                    l.setTextColor(normalTextColorValue);
                }

                item.setBackgroundResource(0);

                if (item.getTag().equals(tag)) {
                    if (isIcon) {
                        ImageView im = (ImageView) m;
                        if (selectedIcons.size() > 0) {
                            im.setAlpha(selectedAlpha);
                            // selectedIcons is indexed by tag directly, not by the reversed index
                            // used for itemIcons above.
                            im.setImageResource(selectedIcons.get(tag));
                        }
                    } else if (m instanceof MyTextView) {
                        ((MyTextView) m).setTextColor(selectedTextColorValue);
                    }
                }
                tagId++;
            }
        }


        // visibleIndex counts only visible items, so hidden items do not shift which edge drawable the
        // selection gets.
        if (showSelectedBackground){

            for (View item : visibleList) {
                if (item.getTag().equals(tag)) {

                    // Position 0 is the rightmost visible item. For example, with tags 0, 1 and 2
                    // visible and tag 2 chosen, visibleIndex 2 equals size - 1, so that item gets
                    // the left drawable.
                    if (visibleIndex == 0) {
                        item.setBackgroundResource(DrawableRes.dr_my_botton_group_selected_right); //Item is right
                    } else if (visibleIndex == visibleList.size() - 1) {
                        item.setBackgroundResource(DrawableRes.dr_my_botton_group_selected_left); //Item is left
                    } else {
                        item.setBackgroundResource(DrawableRes.dr_my_botton_group_selected_middle); //Item is middle
                    }
                }
                visibleIndex++;
            }
        }


        selectedTag = tag;

        listener.onSelected(tag);

        return this;
    }

    /**
     * Zero means keep the current value, so a fully transparent color cannot be set; the new
     * values apply on the next build or selectItem.
     */
    public MyButtonGroup setColors(int normalColor, int selectedColor) {
        if (normalColor != 0) {
            normalTextColorValue = normalColor;
        }
        if (selectedColor != 0) {
            selectedTextColorValue = selectedColor;
        }
        return this;
    }

    public int getSelectedItemTagId() {
        return selectedTag;
    }

    /**
     * The separator shown is the one between tagId - 1 and tagId, so showing tag 0 shows no
     * separator.
     */
    public MyButtonGroup showItem(int tagId) {
        View item = container.findViewWithTag(tagId);
        item.setVisibility(VISIBLE);

        if (showSeparators){
            if (tagId >= 1) {
                View s = separators.get(tagId - 1);
                s.setVisibility(VISIBLE);
            }
        }
        return this;
    }




    // Interfaces
    public interface OnTagSelectedListener {
        void onSelected(int tagId);
    }
}
