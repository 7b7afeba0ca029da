package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;

import app.ui.TypefaceCache;

import com.android.volley.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * The application (manifest android:name). Holds the app-wide state that the code reads
 * statically: the application context, preferences, the request queue, and the screen in front,
 * which app.util.BaseActivity and the splash keep up to date.
 */
public class GBase extends Application {

    /** Tag of the Volley requests that have no cache key of their own. */
    public static final String TAG = "GBase";

    public static GBase instance;
    public static Context appContext;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static LayoutInflater inflater;

    /** The screen in front: dialogs are built on it and activities started from it. */
    public static Activity currentActivity;

    public RequestQueue requestQueue;

    public static final Random random = new Random();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        inflater = LayoutInflater.from(this);
        currentActivity = null;
    }

    /** The screen in front, or the application before any screen has started (services). */
    public static Context getContext() {
        return currentActivity != null ? currentActivity : appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** name is a font file in assets/fonts without ".ttf", e.g. "iransans_bold" or "lato". */
    public static Typeface getTypeface(String name) {
        Typeface typeface = TypefaceCache.typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/" + name + ".ttf");
            TypefaceCache.typefaces.put(name, typeface);
        }
        return typeface;
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static void shareText(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        currentActivity.startActivity(Intent.createChooser(intent, subject));
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Both ends included: randomInt(1, 2) gives 1 or 2. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** 1234567 gives "1,234,567". */
    public static String formatNumber(long number) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /** Base64 (URL-safe alphabet, one line) of the UTF-8 text; decode reverses it. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    /** length random letters and digits; stored data starts with two of them (readers drop them). */
    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
