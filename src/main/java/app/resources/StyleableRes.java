package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Attribute groups of the custom widgets: a name without "_" is the group's attribute array,
 * GROUP_attr is an index into it. Each field is the generated R value of the same name.
 */
public final class StyleableRes {
    public static final int[] MyBottomInfo = R.styleable.MyBottomInfo;
    public static final int MyBottomInfo_bin_iconAlpha = R.styleable.MyBottomInfo_bin_iconAlpha;
    public static final int MyBottomInfo_bin_iconResource = R.styleable.MyBottomInfo_bin_iconResource;
    public static final int MyBottomInfo_bin_infoText = R.styleable.MyBottomInfo_bin_infoText;
    public static final int MyBottomInfo_bin_showProgressWheel = R.styleable.MyBottomInfo_bin_showProgressWheel;
    public static final int MyBottomInfo_bin_titleGravity = R.styleable.MyBottomInfo_bin_titleGravity;
    public static final int MyBottomInfo_bin_titleText = R.styleable.MyBottomInfo_bin_titleText;
    public static final int[] MyButton = R.styleable.MyButton;
    public static final int MyButton_btn_fontFamily = R.styleable.MyButton_btn_fontFamily;
    public static final int MyButton_btn_textStyle = R.styleable.MyButton_btn_textStyle;
    public static final int[] MyButtonGroup = R.styleable.MyButtonGroup;
    public static final int MyButtonGroup_bgp_fontFamily = R.styleable.MyButtonGroup_bgp_fontFamily;
    public static final int MyButtonGroup_bgp_selectedTextColor = R.styleable.MyButtonGroup_bgp_selectedTextColor;
    public static final int MyButtonGroup_bgp_separatorsColor = R.styleable.MyButtonGroup_bgp_separatorsColor;
    public static final int MyButtonGroup_bgp_showSelectedBackground = R.styleable.MyButtonGroup_bgp_showSelectedBackground;
    public static final int MyButtonGroup_bgp_showSeparators = R.styleable.MyButtonGroup_bgp_showSeparators;
    public static final int MyButtonGroup_bgp_textColor = R.styleable.MyButtonGroup_bgp_textColor;
    public static final int MyButtonGroup_bgp_textSize = R.styleable.MyButtonGroup_bgp_textSize;
    public static final int[] MyCheckBox = R.styleable.MyCheckBox;
    public static final int MyCheckBox_chb_checked = R.styleable.MyCheckBox_chb_checked;
    public static final int MyCheckBox_chb_label = R.styleable.MyCheckBox_chb_label;
    public static final int[] MyEditText = R.styleable.MyEditText;
    public static final int MyEditText_android_hint = R.styleable.MyEditText_android_hint;
    public static final int MyEditText_android_inputType = R.styleable.MyEditText_android_inputType;
    public static final int MyEditText_android_maxLength = R.styleable.MyEditText_android_maxLength;
    public static final int MyEditText_android_maxLines = R.styleable.MyEditText_android_maxLines;
    public static final int MyEditText_android_src = R.styleable.MyEditText_android_src;
}
