package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * View ids of the app's layouts. Each field is the generated R value of the same name.
 */
public final class ViewIds {
    public static final int actionbar = R.id.actionbar;
    public static final int bottomInfo = R.id.bottomInfo;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnComments = R.id.btnComments;
    public static final int btnInstall = R.id.btnInstall;
    public static final int btnSend = R.id.btnSend;
    public static final int edtEmail = R.id.edtEmail;
    public static final int edtMessage = R.id.edtMessage;
    public static final int edtName = R.id.edtName;
    public static final int edtRate = R.id.edtRate;
    public static final int flBottomSeparator = R.id.flBottomSeparator;
    public static final int flSep1 = R.id.flSep1;
    public static final int flSep2 = R.id.flSep2;
    public static final int flTopSeparator = R.id.flTopSeparator;
    public static final int hsv = R.id.hsv;
    public static final int hsvImages = R.id.hsvImages;
    public static final int imgArrowLeft = R.id.imgArrowLeft;
    public static final int imgArrowRight = R.id.imgArrowRight;
    public static final int imgCheckBox = R.id.imgCheckBox;
    public static final int imgIcon = R.id.imgIcon;
    public static final int imgLeft = R.id.imgLeft;
    public static final int imgLogo = R.id.imgLogo;
    public static final int imgLogoType = R.id.imgLogoType;
    public static final int imgRight = R.id.imgRight;
    public static final int imgSeparator = R.id.imgSeparator;
    public static final int imgStatus = R.id.imgStatus;
    public static final int imgTitleSeperator = R.id.imgTitleSeperator;
    public static final int imgTopLine = R.id.imgTopLine;
    public static final int imgTopShadow = R.id.imgTopShadow;
    public static final int info = R.id.info;
    public static final int infoBox = R.id.infoBox;
    public static final int infoSocialMedia = R.id.infoSocialMedia;
    public static final int layout_stub = R.id.layout_stub;
    public static final int llButtons = R.id.llButtons;
    public static final int llChips = R.id.llChips;
    public static final int llContent = R.id.llContent;
    public static final int llContentDialog = R.id.llContentDialog;
    public static final int llContentRoot = R.id.llContentRoot;
    public static final int llImages = R.id.llImages;
    public static final int llRoot = R.id.llRoot;
    public static final int llSplash = R.id.llSplash;
    public static final int llTitle = R.id.llTitle;
    public static final int pbSplash = R.id.pbSplash;
    public static final int pw = R.id.pw;
    public static final int rlActivityRoot = R.id.rlActivityRoot;
    public static final int rv = R.id.rv;
    public static final int txtAction = R.id.txtAction;
    public static final int txtAppSlogan = R.id.txtAppSlogan;
    public static final int txtBottomText = R.id.txtBottomText;
    public static final int txtDesc = R.id.txtDesc;
    public static final int txtFileSize = R.id.txtFileSize;
    public static final int txtInfo = R.id.txtInfo;
    public static final int txtLabel = R.id.txtLabel;
    public static final int txtMessage = R.id.txtMessage;
    public static final int txtNegative = R.id.txtNegative;
    public static final int txtNeutral = R.id.txtNeutral;
    public static final int txtPositive = R.id.txtPositive;
    public static final int txtSecond = R.id.txtSecond;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtTotalInstalls = R.id.txtTotalInstalls;
    public static final int txtVersion = R.id.txtVersion;
    public static final int viewPager = R.id.viewPager;
    public static final int wv = R.id.wv;
}
