/*
 * Static helpers shared across the app, grouped by area. Android helpers open app-store pages,
 * show the rating dialog and share download links. ZIP helpers restore entry timestamps and the
 * read-only flag and decode little-endian integers. Network helpers build a started Volley queue
 * whose URLs pass through rewriteUrl, and derive cache lifetimes from response headers. Storage
 * and view helpers wrap GBase preferences and the current intent's extras, keep "RC_EXP_" expiry
 * times in seconds, and measure views and RecyclerView scroll state. Four static fields cache
 * reflection lookups so that flushThemedResourceCache searches for each handle only once.
 */
package app.util;

import activity.RateToAppActivity;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TooltipCompat;
import android.support.v7.widget.WithHint;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import core.GBase;

import adapter.ListAdapter;
import app.main.AppConfig;
import app.main.LowMemoryWriter;
import app.main.StoreSelectListener;
import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.StringRes;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.Skill;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.HttpUrl;

/**
 * Static helpers. Methods that use GBase.currentActivity, GBase.getContext(), GBase.preferences or
 * GBase.editor need those set before they are called.
 */
public class AppUtils {

    public static boolean sUnusedFlagB;
    public static boolean sUnusedFlagH;
    public static java.lang.reflect.Field sUnusedFieldG;
    /**
     * Reflective handle for the mUnthemedEntries field, or null if the lookup failed; read only
     * after unthemedFieldResolved is true.
     */
    public static java.lang.reflect.Field unthemedEntriesField;
    /**
     * Set after the first lookup attempt, whether it succeeded or not, so a failed lookup is not
     * repeated on later calls.
     */
    public static boolean unthemedFieldResolved;
    public static java.lang.reflect.Field sThemedFieldCache;
    /**
     * ThemedResourceCache class found by name, or null if Class.forName failed; meaningful only
     * once themedCacheResolved is true.
     */
    public static Class themedResourceCacheClass;
    /**
     * Set after the first Class.forName attempt, successful or not, so the class lookup runs at
     * most once per process.
     */
    public static boolean themedCacheResolved;

    /**
     * Turns a timestamp into relative-time text by bucketing the age (now minus date) into fixed
     * phrases or a count followed by a fixed suffix.
     */
    public static String formatRelativeTime(long date) {
        // Values below 10^12 are taken as seconds and scaled to milliseconds, so a seconds value
        // of 5,000 becomes 5,000,000 ms; larger values are taken as milliseconds already.
        if (date < 1000000000000l) {
            date *= 1000;
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future, or zero or negative after scaling, gives an empty string.
        if (date > now || date <= 0) {
            return "";
        }

        final long diff = now - date;
        if (diff < 1000 * 60) {
            return "\u0686\u0646\u062f \u062b\u0627\u0646\u06cc\u0647 \u067e\u06cc\u0634";
        } else if (diff < 1000 * 60 * 2) {
            return "1 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634";
        } else if (diff < 1000 * 60 * 50) {
            // From 2 up to 50 minutes the count is whole minutes: an age of 630,000 ms gives 10.
            return diff / (1000 * 60) + " \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634";
        } else if (diff < 1000 * 60 * 90) {
            return "1 \u0633\u0627\u0639\u062a \u067e\u06cc\u0634";
        } else if (diff < 1000 * 60 * 60 * 24) {
            // From 90 minutes up to 24 hours the count is whole hours and truncates, so 100
            // minutes gives 1.
            return diff / (1000 * 60 * 60) + " \u0633\u0627\u0639\u062a \u067e\u06cc\u0634";
        } else if (diff < 1000 * 60 * 60 * 24 * 2) {
            return "1 \u0631\u0648\u0632 \u067e\u06cc\u0634";
        } else if (diff < 1000L * 60 * 60 * 24 * 30) {
            return diff / (1000 * 60 * 60 * 24) + " \u0631\u0648\u0632 \u067e\u06cc\u0634";
        } else if (diff < 1000L * 60 * 60 * 24 * 30 * 12) {
            // Months are counted as 30-day blocks, so an age of 359 days gives 11.
            return (diff / (1000l * 60 * 60 * 24 * 30)) + " \u0645\u0627\u0647 \u067e\u06cc\u0634";
        } else {
            // Years are counted as 365-day blocks, so an age of 400 days gives 1.
            return (diff / (1000L * 60 * 60 * 24 * 365)) + " \u0633\u0627\u0644 \u067e\u06cc\u0634";
        }
    }

    /**
     * Opens the package's details page in the Google Play app; if no activity takes the intent, it
     * falls back to the store's web URL through GBase.openUrl.
     */
    public static final void openInGooglePlay(final String apppackage) {
        try {
            final Uri uri = Uri.parse("market://details?id=" + apppackage);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pinning the intent to the store package stops other apps from handling the market
            // URI, so a device without the store raises ActivityNotFoundException and uses the web
            // fallback.
            intent.setPackage("com.android.vending");
            GBase.currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GBase.openUrl(
                            "https://play.google.com/store/apps/details?id="
                                            + apppackage);
        }
    }

    /**
     * Opens the package in the Bazaar app by its own URI scheme. Only ActivityNotFoundException
     * leads to the web page; any other exception is printed, and nothing opens.
     */
    public static void openInBazaar(String apppackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("bazaar://details?id=" + apppackage));
            intent.setPackage("com.farsitel.bazaar");
            GBase.currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GBase.openUrl(
                            "http://cafebazaar.ir/app/?id=" + apppackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the package in the Myket app. Any exception, not only a missing activity, falls back
     * to the Myket web page.
     */
    public static void openInMyket(String apppackage) {
        try {
            String urlPrefix = "myket://details?id=";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(urlPrefix + apppackage));
            intent.setPackage("ir.mservices.market");
            GBase.currentActivity.startActivity(intent);
        } catch (Exception e) {
            GBase.openUrl("http://myket.ir/app/" + apppackage);
        }
    }

    public static void setTooltip(final View view, CharSequence tooltipText) {
        // setTooltipText exists only from API 26; older releases go through TooltipCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }
    }

    /**
     * Reads the first byte of the ZIP entry's external attributes and sets the extracted file
     * read-only when that byte is one of the listed values and readOnly is true. An entry without
     * attributes is left alone.
     */
    public static void applyFileAttributes(FileHeader fileHeader, File file,
                    boolean readOnly, boolean hidden, boolean archive, boolean system)
                    throws ZipException {
        byte[] externalFileAttr = fileHeader.getExternalFileAttr();
        if (externalFileAttr == null) {
            return;
        }

        // The byte is signed, so values of 128 or more become negative and fall to the default
        // branch.
        int fileAttrs = externalFileAttr[0];

        // Only the read-only attribute is applied to the extracted file.
        switch (fileAttrs) {
        case 1:
        case 3:
        case 33:
        case 35:
        case 38: {
            if (readOnly) {
                setReadOnly(file);
            }
            break;
        } default: {
            break;
        }
        }
    }

    /**
     * Copies the ZIP entry's modification time and attributes onto an extracted file. It throws
     * ZipException when the header is null or the file is missing, so it must run after
     * extraction.
     */
    public static void setFileProperties(FileHeader header, File file) throws ZipException {
        if (header == null) {
            throw new ZipException("cannot set file properties: file header is null");
        }

        if (!file.exists()) {
            throw new ZipException("cannot set file properties: file doesnot exist");
        }

        if (header.getLastModFileTime() > 0) {
            if (file.exists()) {
                int dosTime = header.getLastModFileTime();
                Calendar cal = Calendar.getInstance();
                // Decodes the MS-DOS packed time: 7 bits of year after 1980, 4 bits of month
                // (minus 1 for Calendar's zero-based months), then 5 bits of day, 5 of hour and 6
                // of minute. Seconds are stored halved, so a field of 29 gives 58 seconds.
                cal.set((((dosTime >> 25) & 0x7f) + 1980),
                                ((dosTime >> 21) & 0x0f) - 1,
                                ((dosTime >> 16) & 0x1f),
                                ((dosTime >> 11) & 0x1f),
                                ((dosTime >> 5) & 0x3f),
                                ((dosTime & 0x1f) * 2));
                // Calendar.getInstance carries the current milliseconds, which would otherwise
                // leak into the timestamp.
                cal.set(Calendar.MILLISECOND, 0);
                file.setLastModified(cal.getTime().getTime());
            }
        }

        // Runs after the timestamp is set, because a file that is already read-only may refuse
        // later changes.
        applyFileAttributes(header, file, true, true, true, true);
    }

    /**
     * A null, empty or whitespace-only path throws instead of returning false.
     */
    public static boolean fileExists(String fileName) throws ZipException {
        if (!isNotBlank(fileName)) {
            throw new ZipException("path is null");
        }

        return new File(fileName).exists();
    }

    /**
     * A null file throws, but a missing file is skipped silently.
     */
    public static void setReadOnly(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot set read only file attribute");
        }

        if (file.exists()) {
            file.setReadOnly();
        }
    }

    /**
     * Assembles four bytes at offset in little-endian order. The 0xFF masks stop sign extension:
     * bytes 0x01 0x02 0x00 0x00 give 513. A high byte of 0x80 or more makes the result negative.
     */
    public static int readIntLe(byte[] buffer, int offset) {
        return (buffer[offset  ] & 0xFF      )
                        | (buffer[offset+1] & 0xFF) << 8
                        | (buffer[offset+2] & 0xFF) << 16
                        | (buffer[offset+3] & 0xFF) << 24;
    }

    /**
     * Decodes the bytes as UTF-8 when the entry is flagged as UTF-8, otherwise as code page 850,
     * the ZIP default for names. An unsupported charset falls back to the platform default.
     */
    public static String bytesToString(byte[] bytes, boolean isUTF8Encoded) {
        String str;

        if (isUTF8Encoded) {
            try{
                str = new String(bytes, "UTF8");
            }catch(UnsupportedEncodingException ex) {
                str = new String(bytes);
            }
        } else {
            try {
                str = new String(bytes, "Cp850");
            }catch(UnsupportedEncodingException ex) {
                str = new String(bytes);
            }
        }

        return str;
    }

    /**
     * Throws IllegalArgumentException with no message when the condition is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression)
            throw new IllegalArgumentException();
    }

    // Sixteen rounds of a TEA-style block transform on the two chars of f.
    public static void transformBlock(char[] f, char b, char c, char d, char e) {
        // q starts at the fixed value and drops by 0x9E37 each round. The chars wrap modulo 65536,
        // so every subtraction stays in range.
        char q = 0xE370;

        for (int i = 0; i < 16; i++) {
            // f[1] is updated before f[0], and each uses the other's newest value, so the two
            // lines cannot be swapped.
            f[1] -= (f[0] + q) ^ ((f[0] << 4) + d) ^ ((f[0] >>> 5) + e);
            f[0] -= (f[1] + q) ^ ((f[1] << 4) + b) ^ ((f[1] >>> 5) + c);
            q -= 0x9E37;
        }
    }

    // Mixes one round of the four-char state in f and carry values in p.
    public static void mixCharBlock(char[] f, char[] p, int i) {
        // Indices wrap modulo 4, so i may be any non-negative counter. The new value of f[(i+3)%4]
        // is computed before p[(i+3)%4] is written, and f is assigned last.
        char a = (char) ((f[i % 4] * 32718 + p[(i + 2) % 4]) % 65535);
        p[(i + 3) % 4] = (char) ((f[(i + 3) % 4] * 32718 + p[(i + 2) % 4]) / 65535);
        f[(i + 3) % 4] = a;
    }

    /**
     * Clears the mUnthemedEntries map of the given ThemedResourceCache through reflection. Any
     * missing class, field or access error is logged and makes the call a no-op.
     */
    public static void flushThemedResourceCache(Object themedResourceCacheInstance) {
        if (!themedCacheResolved) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedCacheResolved = true;
        }

        if (themedResourceCacheClass == null) {
            return;
        }

        if (!unthemedFieldResolved) {
            try {
                unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
            }
            unthemedFieldResolved = true;
        }

        Field field = unthemedEntriesField;
        if (field != null) {
            LongSparseArray<?> unthemedEntries = null;
            try {
                unthemedEntries = (LongSparseArray<?>) field.get(themedResourceCacheInstance);
            } catch (IllegalAccessException e) {
                Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
            }
            if (unthemedEntries != null) {
                unthemedEntries.clear();
            }
        }
    }

    /**
     * Returns the app's version code as a long on every API level. From API 28 it uses
     * getLongVersionCode; earlier levels convert the int versionCode.
     */
    public static long getVersionCode() {
        long versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = getPackageInfo2().getLongVersionCode();
        } else {
            // versionCode is an int value on api levels < 28
            versionCode = Long.parseLong(getPackageInfo2().versionCode+"");
        }

        return versionCode;
    }

    /**
     * Read 2 bytes of data and return the int value (0 to 2^16-1) corresponding to the
     * converted value.
     */
    public static int readShortLe(byte[] buffer, int offset) {
        // Masks both bytes, so the result is unsigned: 0xFF 0xFF gives 65535, never -1.
        return (buffer[offset  ] & 0xFF)
                        | (buffer[offset+1] & 0xFF) << 8;
    }

    /**
     * Returns true when less than 24 hours have passed since the time stored in seconds under
     * "RC_APPINTT". Otherwise it returns whether the app's own package name equals one of the
     * listed entries.
     */
    public static boolean isSuspiciousEnvironment() {
        String[] pkgs = {
                        "i*r.i*ma*pa*y",
                        "i*r.i*ma*pa*y.ne*tsh*arj",
                        "i*r.i*ma*pa*y.irm*ci*_int*ern*et_pa*ck",
                        "i*r.i*ma*pa*y.ira*nce*ll*_int*ern*et_pa*ck",
                        "i*r.i*ma*pa*y.ri*ght*el_int*ern*et_pa*ck",
                        "i*r.ra*ya*co*der.ap*ps.irm*ci_int*er*net_pa*ck",
                        "i*r.ray*aco*der.a*pps.ba*ste_3*g_ira*nce*ll",
                        "di*gi*k*ala.p*lu*s",
                        "ir.ra*yaco*der.ap*ps.zek*r*g*oo",
        };

        long lastCheck = AppUtils.getLongPref("RC_APPINTT", 0);

        // A missing preference reads as 0, so the 86,400-second window has passed and the package
        // comparison runs.
        if (currentTimeSeconds() < (lastCheck + (24 * 60 * 60))) {
            return true;
        }

        /*
         * List entries are compared with their '*' characters removed.
         */
        String pkgName = AppUtils.getPackageInfo2().packageName;
        boolean found = false;
        // The loop does not stop at the first match; any matching entry sets found.
        for (String current : pkgs) {
            if (current.replaceAll("\\*", "").equals(pkgName)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Shares a download link for this app. The body is fixed text, the app name resource, a
     * newline and the store URL for appId; the subject is fixed text for each store. An appId
     * other than the four known ones shares nothing.
     */
    public static void sendAppLink(String appId) {
        String body = "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ";
        body += GBase.getContext().getResources().getString(StringRes.app_name_persian) + "\n";
        String subject = "";
        if (appId.equals("google")) {
            body += "https://play.google.com/store/apps/details?id=" + getPackageInfo2().packageName;
            subject = "\u0627\u0631\u0633\u0627\u0644 \u0644\u06cc\u0646\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0632 \u06af\u0648\u06af\u0644 \u067e\u0644\u06cc";
        } else if (appId.equals("bazaar")) {
            body += "https://cafebazaar.ir/app/" + getPackageInfo2().packageName;
            subject = "\u0627\u0631\u0633\u0627\u0644 \u0644\u06cc\u0646\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0632 \u0628\u0627\u0632\u0627\u0631";
        } else if (appId.equals("myket")) {
            body += "http://myket.ir/app/" + getPackageInfo2().packageName;
            subject = "\u0627\u0631\u0633\u0627\u0644 \u0644\u06cc\u0646\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0632 \u0645\u0627\u06cc\u06a9\u062a";
        } else if (appId.equals("rayacoder")) {
            body += "https://appvendor.example/app/download/" + getPackageInfo2().packageName;
            subject = "\u0627\u0631\u0633\u0627\u0644 \u0644\u06cc\u0646\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u0633\u062a\u0642\u06cc\u0645 \u0628\u0631\u0646\u0627\u0645\u0647";
        } else {
            return;
        }

        GBase.shareText(body, subject);
    }

    /**
     * Lets the user choose where to leave a rating when AppConfig allows it. Each installed store
     * adds an option, and the direct option is always added. With no store installed, or when the
     * dialog is not allowed, RateToAppActivity starts directly.
     */
    public static final void showRateDialog() {
        if (AppConfig.shouldShowRateDialog()) {
            String packageId = "";
            packageId = AppUtils.getPackageInfo2().packageName;
            // ids is filled in the same order the options are added, so an option's index maps to
            // its store id, which is passed to StoreSelectListener.
            ArrayList<String> ids = new ArrayList<>();
            MessageDialog dialog = new MessageDialog();
            dialog.addOptionList();
            if (AppUtils.isPackageInstalled("com.android.vending")) { // Google Play
                ids.add("google");
                dialog.optionList.addOption(DrawableRes.ic_mc_56dp_play_store, "\u067e\u0644\u06cc \u0627\u0633\u062a\u0648\u0631 \u06af\u0648\u06af\u0644", "");
            }
            if (AppUtils.isPackageInstalled("com.farsitel.bazaar")) { // Cafe Bazaar
                ids.add("bazaar");
                dialog.optionList.addOption(DrawableRes.ic_mc_56dp_bazaar, "\u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631", "");
            }
            if (AppUtils.isPackageInstalled("ir.mservices.market")) { // Myket
                ids.add("myket");
                dialog.optionList.addOption(DrawableRes.ic_mc_56dp_myket, "\u0645\u0627\u06cc\u06a9\u062a", "");
            }

            {
                // Direct app install
                ids.add("app");
                dialog.optionList.addOption(DrawableRes.ic_mc_56dp_star, "\u062b\u0628\u062a \u0645\u0633\u062a\u0642\u06cc\u0645", "");
            }

            // Because "app" is always added, a size above 1 means at least one store app is
            // installed.
            if (ids.size() > 1) {
                dialog.title = "\u0627\u0646\u062a\u062e\u0627\u0628 \u0645\u062d\u0644 \u062b\u0628\u062a \u0646\u0638\u0631";
                dialog.widthPercent = 90;
                OptionListView optionList = dialog.optionList;
                optionList.selectListener = new StoreSelectListener(dialog, ids, packageId);
                // populate runs after selectListener is set and before the adapter is read, so the
                // options exist when iconSize and textScale are applied.
                optionList.populate();
                ListAdapter listAdapter = optionList.getListAdapter();
                listAdapter.iconSize = DimenIds._24sdp;
                listAdapter.textScale = 1.0F;
                dialog.show();
            } else {
                ArrayList<String> extras = new ArrayList<>();
                Intent intent = new Intent(GBase.currentActivity, RateToAppActivity.class);
                for (int i = 0; i < extras.size(); i++) {
                    String[] explode = extras.get(i).split(":is:");
                    intent.putExtra(explode[0], explode[1]);
                }
                GBase.currentActivity.startActivity(intent);
            }

        } else {
            ArrayList<String> extras = new ArrayList<>();
            Intent intent = new Intent(GBase.currentActivity, RateToAppActivity.class);
            for (int i = 0; i < extras.size(); i++) {
                String[] explode = extras.get(i).split(":is:");
                intent.putExtra(explode[0], explode[1]);
            }
            GBase.currentActivity.startActivity(intent);
        }
    }

    /**
     * Looks up this app's PackageInfo with no extra flags. It returns null when the lookup throws
     * NameNotFoundException, which callers here then dereference.
     */
    public static PackageInfo getPackageInfo2() {
        PackageManager manager = GBase.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                            GBase.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }

        return info;
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Maps 2xx and 4xx statuses to 0. 3xx and anything outside 200–499, including 1xx and 5xx, map
     * to 1.
     */
    public static int getStatusCategory(int status) {
        if (status >= 200 && status <= 299) {
            return 0;
        } else if (status >= 300 && status <= 399) {
            return 1;
        } else if (status >= 400 && status <= 499) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The comparison is case-sensitive, so "get" counts as unsafe; a null method throws
     * NullPointerException.
     */
    public static boolean isUnsafeMethod(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    /**
     * Fills outAttrs.hintText from the nearest ancestor that implements WithHint when no hint is
     * set yet. The same connection is always returned; a null connection or an existing hint
     * returns at once.
     */
    public static InputConnection setHintFromParent(InputConnection connection, EditorInfo outAttrs, View v) {
        ViewParent parent;
        if (connection == null || outAttrs.hintText != null) {
            return connection;
        }
        // The walk stops at the first WithHint ancestor, or when the parent is no longer a View at
        // the top of the hierarchy.
        for (parent = v.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof WithHint) {
                outAttrs.hintText = ((WithHint) parent).getHint();
                return connection;
            }
        }
        return connection;
    }

    /**
     * Starts the package's launcher activity. It returns false if the package has no launch intent
     * or starting it throws.
     */
    public static boolean launchApp(String packageName) {
        PackageManager manager = GBase.getContext().getPackageManager();
        try {

            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            GBase.currentActivity.startActivity(i);
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Reads four bytes into {@code b} and returns them as a little-endian int.
     */
    public static int readIntFromStream(DataInput io, byte[] b) throws ZipException {
        try {
            // b needs at least four bytes and is overwritten. Reaching the end of the stream
            // throws EOFException, an IOException, so it arrives wrapped in ZipException.
            io.readFully(b,0,4);
        } catch (IOException e) {
            throw new ZipException(e);
        }

        return (b[0] & 0xFF)
                        | (b[1] & 0xFF) << 8
                        | (b[2] & 0xFF) << 16
                        | (b[3] & 0xFF) << 24;
    }

    /**
     * Uses 0xFFL masks so each byte widens to long before shifting; with int operands, a shift of
     * 32 or more wraps modulo 32 and corrupts the upper half.
     */
    public static long readLongLe(byte[] buffer, int offset) {
        return (buffer[offset  ] & 0xFFL) << 0
                        | (buffer[offset+1] & 0xFFL) << 8
                        | (buffer[offset+2] & 0xFFL) << 16
                        | (buffer[offset+3] & 0xFFL) << 24
                        | (buffer[offset+4] & 0xFFL) << 32
                        | (buffer[offset+5] & 0xFFL) << 40
                        | (buffer[offset+6] & 0xFFL) << 48
                        | (buffer[offset+7] & 0xFFL) << 56;
    }

    /**
     * The backend setting: when the system property "backend.url" is set (e.g.
     * http://127.0.0.1:8089, the stand-in in stubs/), the scheme and host[:port] of a request URL
     * are replaced by it; unset, the URL is returned as given.
     */
    public static String rewriteUrl(String url) {
        String backend = System.getProperty("backend.url");
        return backend == null ? url : url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", backend);
    }

    /**
     * Builds and starts a Volley RequestQueue with a 5 MiB (5,242,880-byte) disk cache in the
     * "volley" folder of the app cache. The queue is already started on return, so callers only
     * add requests.
     */
    static public com.android.volley.RequestQueue newVolleyQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        int versionCode;
        try {
            String packageName = context.getPackageName();
            PackageInfo info =
                            context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        // Every request URL passes through rewriteUrl.
        com.android.volley.toolbox.HurlStack stack = new com.android.volley.toolbox.HurlStack(AppUtils::rewriteUrl);
        com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack);

        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new com.android.volley.toolbox.DiskBasedCache(cacheDir, 5 * 1024 * 1024), network);
        queue.start();
        return queue;
    }


    /**
     * Returns whether a package is installed.
     *
     * @param packageName package name to look up
     * @return {@code true} if the package exists, {@code false} otherwise
     */
    public static boolean isPackageInstalled(final String packageName) {
        final PackageManager pm = GBase.getContext().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only for the five uppercase methods listed; the match is exact and case-sensitive.
     */
    public static boolean isBodyMethod(final String str) {
        return str.equals("POST") || str.equals("PATCH")
                        || str.equals("PUT")
                        || str.equals("DELETE")
                        || str.equals("MOVE");
    }

    /**
     * getExpiry returns an absolute time in seconds, and a key never set reads as 0, so it counts
     * as expired. Expiry is strict: at the stored second it is not yet expired.
     */
    public static boolean isExpired(final String key) {
        return getExpiry(key) < currentTimeSeconds();
    }

    /**
     * Builds the easing evaluator from skill with x and installs it on ani, returning the same
     * animator.
     */
    public static ValueAnimator applyEasing(Skill skill, float x, ValueAnimator ani) {
        BaseEasingMethod easingMethod = null;
        try {
            easingMethod = skill.getMethod(x);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing public float constructor on the Skill's easing
            // class, ends in Error (getMethod throws it), which catch (Exception) doesn't intercept.
            throw new Error(
                            "Can not init easingMethod instance");
        }
        if (easingMethod != null) {
            // setEvaluator gives the easing only to the first values holder of ani. A null or
            // empty values array leaves ani unchanged, and the same ani is returned.
            ani.setEvaluator(easingMethod);
        }


        return ani;
    }

    /**
     * Schedules a wakeup alarm that starts clazz as a service right away and then every `second`
     * seconds. second * 1000 is int arithmetic, so values above 2,147,483 overflow before reaching
     * setRepeating.
     */
    public static void scheduleRepeatingService(Context context, int requestCode, int second, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same requestCode and component give the same PendingIntent, and setRepeating then
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        second * 1000, pending);
    }

    /**
     * Runs LowMemoryWriter once after a random delay in seconds from GBase.randomInt(15, 25).
     */
    public static void scheduleRateReminder() {
        int delay = GBase.randomInt(15, 25);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new LowMemoryWriter(), delay * 1000);
    }

    /**
     * Writes value little-endian into bytes 0–3 and zeroes bytes 4–15, so buffer needs at least 16
     * bytes. A value of 513 gives 01 02 followed by fourteen zeros.
     */
    public static void encodeIntLe(byte[] buffer, int value) {
        buffer[0] = (byte)  value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        for (int i = 4; i < 16; i++) {
            buffer[i] = 0;
        }
    }

    /**
     * Returns a cache entry built from the headers of the specified response,
     * or null if the response must not be cached.
     *
     * @param response The network response to parse headers from
     * @return a cache entry for the given response, or null if the response is
     *         not cacheable.
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response) {
        // Both expiry times are measured from this device time, not from the server's Date header.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",");
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // no-cache or no-store returns null at once, even if other tokens come before or
                // after it.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // A value that fails to parse is ignored, leaving maxAge at 0, so the
                        // entry is stale at once.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        long lastModified = 0;
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // With max-age=60 and stale-while-revalidate=30, softTtl is now+60,000 ms and ttl is
            // now+90,000 ms. must-revalidate drops the stale window, so ttl is also now+60,000.
            softExpire = now + maxAge * 1000;
            if (mustRevalidate) {
                finalExpire = softExpire;
            } else {
                finalExpire = staleWhileRevalidate * 1000 + softExpire;
            }
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        // An entry is still returned when both TTLs are 0. It is stale at once, but its ETag and
        // Last-Modified remain for a conditional request.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Parses an HTTP date header and returns its value as epoch milliseconds, or 0 if it can't be parsed.
     */
    public static long parseHttpDate(String dateString) {
        return HttpHeaderParser.parseDateAsEpoch(dateString);
    }

    /**
     * Retrieve a charset from headers
     *
     * @param headers An {@link Map} of headers
     * @param defaultCharset Charset to return if none can be found
     * @return Returns the charset specified in the Content-Type of this header,
     * or the defaultCharset if none can be found.
     */
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        // Only parameters after the first ';' are checked. A parameter needs exactly one '=' and
        // the lowercase name "charset": "text/html; charset=utf-8" gives "utf-8". Quotes around
        // the value are kept.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    /**
     * A null view measures 0 instead of throwing.
     */
    public static int getViewWidth(View view) {
        return view == null
                        ? 0
                        : view.getWidth();
    }

    /**
     * Returns the start edge in the view's layout direction: the right edge in RTL, the left in
     * LTR. Padding moves the edge inward, so left 10 with start padding 4 gives 14 in LTR.
     */
    public static int getViewStart(View view, boolean includePadding) {
        if (view == null) return 0;
        if (AppUtils.isRtl(view)) {
            return includePadding
                            ? view.getRight() - getPaddingStartCompat(view)
                            : view.getRight();
        } else {
            return includePadding
                            ? view.getLeft() + getPaddingStartCompat(view)
                            : view.getLeft();
        }
    }

    public static int getPaddingStartCompat(View view) {
        return view.getPaddingStart();
    }


    /**
     * Mirror of getViewStart for the end edge. In LTR it is right minus end padding, in RTL left
     * plus end padding; a null view gives 0.
     */
    public static int getEndEdge(View v, boolean includePadding) {
        if (v == null) return 0;
        if (isRtl(v))
            return includePadding ? v.getLeft() + v.getPaddingEnd() : v.getLeft();
        else
            return includePadding ? v.getRight() - v.getPaddingEnd() : v.getRight();
    }

    /**
     * Gets the margin applied on the end side of a view.
     * @param view view to get margin for.
     * @return margin in pixels, or 0 if view is {@code null}.
     */
    public static int getEndMargin(View view) {
        if (view == null) return 0;
        // The layout params must be MarginLayoutParams; other types throw ClassCastException. The
        // same applies to the two methods below.
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
    }

    /**
     * Gets start and end margins of a view.
     * @param view view to get margins for.
     * @return sum of start and end margins in pixels,
     * or 0 if view is {@code null}.
     */
    public static int getHorizontalMargin(View view) {
        if (view == null) return 0;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return layoutParams.getMarginStart() + layoutParams.getMarginEnd();
    }

    /**
     * Gets the margin applied on the start side of a view.
     * @param view view to get margin for.
     * @return margin in pixels, or 0 if view is {@code null}.
     */
    public static int getStartMargin(View view) {
        if (view == null) return 0;
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
    }

    public static String getStringPref(String key, String defValue) {
        return GBase.preferences.getString(key, defValue);
    }

    public static int getIntPref(String key, int defValue) {
        return GBase.preferences.getInt(key, defValue);
    }

    /**
     * defValue is an int widened to long, so defaults above the int range can't be passed.
     */
    public static long getLongPref(String key, int defValue) {
        return GBase.preferences.getLong(key, defValue);
    }

    public static void saveStringPref(String key, String value) {
        // commit writes synchronously on the calling thread, so the value is stored on return; the
        // boolean result is ignored. All three save methods share GBase.editor.
        GBase.editor.putString(key, value)
                        .commit();

    }

    public static void saveIntPref(String key, int value) {
        GBase.editor.putInt(key, value)
                        .commit();


    }

    public static void saveLongPref(String key, long value) {
        GBase.editor.putLong(key, value)
                        .commit();
    }


    public static String getStringExtra(String key, String def) {
        String text;
        // Extras come from GBase.currentActivity's current intent. Missing extras or a missing key give
        // def.
        final Bundle extras = GBase.currentActivity.getIntent().getExtras();
        if (extras != null) {
            if (extras.getString(key) != null) {
                text = extras.getString(key);
            } else {
                text = def;
            }
        } else {
            text = def;
        }
        return text;
    }

    /**
     * The extra is read as a String and parsed, so an extra stored as an int reads as null and
     * gives def. A non-numeric string throws NumberFormatException.
     */
    public static int getIntExtra(String key, int def) {
        int value;
        final Bundle extras = GBase.currentActivity.getIntent().getExtras();
        if (extras != null) {
            if (extras.getString(key) != null) {
                value = Integer.parseInt(extras.getString(key));
            } else {
                value = def;
            }
        } else {
            value = def;
        }
        return value;
    }

    /**
     * The extra is read as a String. Only "true", in any case, gives true; any other present
     * string gives false, not def.
     */
    public static boolean getBooleanExtra(String key, boolean def) {
        boolean value;
        final Bundle extras = GBase.currentActivity.getIntent().getExtras();
        if (extras != null) {
            if (extras.getString(key) != null) {
                value = Boolean.parseBoolean(extras.getString(key));
            } else {
                value = def;
            }
        } else {
            value = def;
        }
        return value;
    }

    /**
     * trim removes characters up to U+0020, so whitespace-only strings count as blank.
     */
    public static boolean isNotBlank(String s ) {
        return s != null && s.trim().length() > 0;
    }

    public static final long currentTimeSeconds() {
        // Truncates to whole seconds, the unit used by every "RC_EXP_" value and by the
        // "RC_APPINTT" check.
        return Long.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Stores an absolute time, now plus exp seconds: with now at 1,000 and exp 3,600 it stores
     * 4,600, and isExpired turns true after second 4,600.
     */
    public static void setExpiry(final String key, final long exp) {
        saveLongPref("RC_EXP_" + key, currentTimeSeconds() + exp);
    }

    public static long getExpiry(String key) {
        return getLongPref("RC_EXP_" + key, 0);
    }

    /**
     * Drops scheme and host, returning the encoded path plus query. A URL ending in a bare "?" has
     * an empty, non-null query and keeps the trailing "?".
     */
    public static String buildUrlWithQuery(HttpUrl urlParts) {
        String out = urlParts.encodedPath();
        String query = urlParts.encodedQuery();
        if (query != null) {
            out = out + "?" + query;
        }

        return out;
    }

    public static final void addExecutorShutdownHook(String serviceName, ExecutorService service) {
        TimeUnit unit = TimeUnit.SECONDS;
        // Every call registers another hook thread, which runs only when the runtime shuts down.
        // The hook waits 2 seconds (unit) for the service to finish before forcing it down.
        Runtime.getRuntime().addShutdownHook(new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                service.shutdown();
                                try {
                                    // shutdown lets queued tasks finish. shutdownNow runs only if
                                    // they outlast the wait, or if the hook thread is interrupted
                                    // while waiting.
                                    if (!service.awaitTermination(2L, unit)) {
                                        service.shutdownNow();
                                    }
                                } catch (InterruptedException e) {
                                    service.shutdownNow();
                                }
                            }
                        },
                        "Crashlytics Shutdown Hook for " + serviceName));
    }


    public static int computeSpan(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild,
                    RecyclerView.LayoutManager lm, boolean isLayoutRtl) {
        // Returns 0 when lm.getChildCount() or state.getItemCount() is 0 or either child is null.
        // The two other compute methods use the same guard.
        if (lm.getChildCount() == 0 || state.getItemCount()
                        == 0 || startChild == null || endChild == null) {
            return 0;
        }

        if (!isLayoutRtl) {
            // The count is inclusive: positions 3 and 7 give 5, and a single child gives 1.
            return Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1;
        } else {
            final int laidOutArea = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);
            // The result never exceeds helper.getTotalSpace().
            return Math.min(helper.getTotalSpace(), laidOutArea);
        }
    }

    public static int computeScrollPosition(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild,
                    RecyclerView.LayoutManager lm, boolean isLayoutRtl, boolean reverseLayout) {
        if (lm.getChildCount() == 0 || state.getItemCount()
                        == 0 || startChild == null || endChild == null) {
            return 0;
        }


        // min and max make the result independent of which child is passed as start and which as
        // end.
        final int minPosition = Math.min(lm.getPosition(startChild), lm.getPosition(endChild));
        final int maxPosition = Math.max(lm.getPosition(startChild), lm.getPosition(endChild));
        final int targetPos;
        if (reverseLayout) {
            // With reverseLayout the index is mirrored from the end, so an item count of 20 and
            // maxPosition 7 give 12. Both branches clamp at 0.
            targetPos = Math.max(0, (state.getItemCount() - maxPosition - 1));
        } else {
            targetPos = Math.max(0, minPosition);
        }

        if (!isLayoutRtl) {
            return targetPos;
        } else {
            // targetPos is scaled by the average of getDecoratedEnd(endChild) -
            // getDecoratedStart(startChild) over the item count between the two children, then
            // getStartAfterPadding() - getDecoratedStart(startChild) is added. With targetPos 12,
            // a difference of 500 across 5 items and an offset of 30, the result is 1230. The
            // float cast keeps the average from truncating: 500 / 3 is 166.67, not 166.
            return Math.round(targetPos * ((float) Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild))
                            / (Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1)) + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
        }
    }

    public static int computeTotalSize(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild,
                    RecyclerView.LayoutManager lm, boolean isLayoutRtl) {
        if (lm.getChildCount() == 0 || state.getItemCount()
                        == 0 || startChild == null || endChild == null) {
            return 0;
        }

        if (!isLayoutRtl) {
            return state.getItemCount();
        } else {
            // laidOutArea is the pixel distance from the start child's decorated start to the end
            // child's decorated end; laidOutRange counts the items between them, inclusive.
            final int laidOutArea = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);
            final int laidOutRange = Math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1;
            // Extrapolates over all items: 500 across 5 items with an item count of 20 gives 2000.
            // The cast truncates toward zero.
            return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
        }
    }


}
